/*
 * Caches the name text and the left and right icons of one multi-call row, and keeps a reference
 * to the owning adapter.
 */
package com.huawei.rcs.modules.call.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.rcs.common.ADA_Base;

class MultiCallViewHolder extends ADA_Base.HolderViewBase
{

    final ADA_MultiCallContact contact;

    public TextView nameText;

    public ImageView leftIcon;

    public ImageView rightIcon;

    MultiCallViewHolder (ADA_MultiCallContact contact)
    {
        this.contact = contact;
    }

}
