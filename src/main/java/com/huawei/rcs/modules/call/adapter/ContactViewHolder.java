/*
 * Caches a contact row's avatar, name and status icon views, and keeps the contact adapter passed
 * in at construction.
 */
package com.huawei.rcs.modules.call.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.rcs.common.ADA_Base;

class ContactViewHolder extends ADA_Base.HolderViewBase {
    final ADA_MultiVideoCallContact contact;
    public ImageView avatarView;
    public TextView nameText;
    public ImageView statusIcon;

    ContactViewHolder(ADA_MultiVideoCallContact contactAdapter) {
        contact = contactAdapter;
    }
}
