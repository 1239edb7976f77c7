/*
 * Callback that receives the index letter newly touched on the letter strip.
 */
package com.huawei.xs.component.login.widegt;

public interface LetterTouchListener {
	void onLetterChanged(String letter);
}
