/*
 * Widgets common to every row of the mixed adapter, plus the adapter that created the holder. The
 * adapter checks the tagged holder against these subtypes to decide whether a view can be reused.
 */
package com.huawei.rcs.modules.contacts.adapter;

import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

class VariousHolder {
    final ADA_VariousDataBase owner;

    VariousHolder(ADA_VariousDataBase owner) {
        this.owner = owner;
    }

    /**
     * 联系人字母分割标记
     */
    public TextView letterView;

    /**
     * 联系人显示名称
     */
    public TextView nameView;
    /**
     * 元素之间的短分割线
     */
    public ImageView shortDividerView;
    /**
     * 最后一个元素底部的长分割线
     */
    public ImageView lastDividerView;
    
    /**
     * 创建群组选择人员界面中的勾选控件
     */
    public CheckedTextView checkView;
    
}
