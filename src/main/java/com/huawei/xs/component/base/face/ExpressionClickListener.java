package com.huawei.xs.component.base.face;

/**
 * Told when a face of the programmer or seals set is picked; these are sent on their own instead
 * of being typed into the text.
 */
public interface ExpressionClickListener
{
    void onExpressionClick(String faceType, int index);
}
