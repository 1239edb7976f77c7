/*
 * Callback interface that pairs a select event with its matching deselect event.
 */
package com.huawei.xs.component.base.widegt;

public interface OnSelectionListener {

    void onSelect();

    void onDeselect();
}
