/*
 * Single-method contract for code that handles an incoming Intent.
 */
package com.huawei.xs.widget.base.frame;

import android.content.Intent;

public interface IntentHandler {
	public void handleIntent(Intent intent);
}
