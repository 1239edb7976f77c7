/*
 * Single-method callback interface for a confirmation, with no arguments or result.
 */
package com.huawei.xs.component.base.widegt;

public interface OnConfirmListener {

    void onConfirm();
}
