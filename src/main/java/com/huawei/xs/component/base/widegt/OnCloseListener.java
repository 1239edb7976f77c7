/*
 * Single-method callback interface for a close event, with no arguments.
 */
package com.huawei.xs.component.base.widegt;

public interface OnCloseListener {
	
	void onClose();
}
