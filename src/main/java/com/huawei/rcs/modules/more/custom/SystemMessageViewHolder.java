/*
 * Holds the views of one system-message row, including its time text, and the adapter it belongs
 * to; the view fields are assigned outside this class.
 */
package com.huawei.rcs.modules.more.custom;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表的view holder
 */

class SystemMessageViewHolder {

    ImageView iconView;
    TextView titleView;
    TextView subtitleView;
    TextView timeView;
    CheckBox checkBox;
    final XSPSystemMessageListAdapter adapter;

    SystemMessageViewHolder(XSPSystemMessageListAdapter adapter) {
        this.adapter = adapter;
    }
}
