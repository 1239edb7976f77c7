package com.huawei.rcs.modules.contacts.widget;

import android.view.View;

/**
 * 已选按钮点击事件。
 */
public interface OnSelectedClickListener
{

    /**
     * 点击 <i>已选</i> 按钮事件。
     * @param v View
     */
    void onClick(View v);
}
