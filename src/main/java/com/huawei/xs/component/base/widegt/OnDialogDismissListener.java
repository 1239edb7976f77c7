/*
 * XSPAlertDialog calls this on dismissal with the result string, or with null when plain dismiss
 * is used.
 */
package com.huawei.xs.component.base.widegt;

public interface OnDialogDismissListener {
    void onDismiss(String result);
}
