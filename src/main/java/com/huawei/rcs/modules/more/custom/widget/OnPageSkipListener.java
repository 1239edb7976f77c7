package com.huawei.rcs.modules.more.custom.widget;

/**
 * Told by AnimTabLayout which tab was tapped.
 */
public interface OnPageSkipListener {
    void onPageSkip(int index);
}
