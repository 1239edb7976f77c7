package com.huawei.xs.component.base.widegt;

public interface OnValueChangedListener {
    /**
     * invoked when the value change
     *
     * @param value the new value
     */
    void onValueChanged(int value);
}
