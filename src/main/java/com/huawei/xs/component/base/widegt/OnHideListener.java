/*
 * Single-method callback interface for a hide event, with no arguments.
 */
package com.huawei.xs.component.base.widegt;

public interface OnHideListener {
	void onHide();
}
