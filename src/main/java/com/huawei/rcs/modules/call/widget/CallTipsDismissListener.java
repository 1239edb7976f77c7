/*
 * Single-method callback fired after the call tips window is dismissed.
 */
package com.huawei.rcs.modules.call.widget;

public interface CallTipsDismissListener {
    public void onTipsDismissed();
}
