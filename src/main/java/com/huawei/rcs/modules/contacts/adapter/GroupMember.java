package com.huawei.rcs.modules.contacts.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.rcs.common.ADA_Base.HolderViewBase;
import com.huawei.rcs.modules.contacts.widget.XSWGroupContactPortraitImageView;

/**
 * Views of one group row: the topic, the group portrait and the two dividers.
 */
public class GroupMember extends HolderViewBase {
    final ADA_GroupBase adapter;

    public TextView titleView;

    public XSWGroupContactPortraitImageView portraitView;

    public ImageView shortDividerView;

    public ImageView lastDividerView;

    protected GroupMember(ADA_GroupBase adapter) {
        this.adapter = adapter;
    }
}
