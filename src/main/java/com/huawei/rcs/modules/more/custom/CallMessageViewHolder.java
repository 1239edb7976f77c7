/*
 * Holds the views of one call-message row and the adapter it belongs to; the view fields are
 * package-private and assigned outside this class.
 */
package com.huawei.rcs.modules.more.custom;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表的view holder
 */
class CallMessageViewHolder {

    ImageView iconView;
    TextView titleView;
    TextView subtitleView;
    CheckBox checkBox;
    final FRA_MoreCallMessage$XSPCallMessageListAdapter adapter;

    CallMessageViewHolder(FRA_MoreCallMessage$XSPCallMessageListAdapter adapter) {
        this.adapter = adapter;
    }
}
