/*
 * Single-method callback interface for a show event, with no arguments.
 */
package com.huawei.xs.component.base.widegt;

public interface OnShowListener {
	void onShow();
}
