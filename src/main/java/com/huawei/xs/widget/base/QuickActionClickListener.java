package com.huawei.xs.widget.base;

/**
 * Told when the quick action that a left swipe revealed on a list row is clicked.
 */
public interface QuickActionClickListener {
    void onQuickActionClick(int position);
}
