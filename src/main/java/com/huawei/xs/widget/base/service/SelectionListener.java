package com.huawei.xs.widget.base.service;

/**
 * listener for item selection .
 */
public interface SelectionListener
{
    /**
     * @param index position of item.
     */
    void onSelected(int index);
}
