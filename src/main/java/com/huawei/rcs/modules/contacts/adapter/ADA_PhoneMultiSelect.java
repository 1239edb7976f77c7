/*
 * Adds a checkbox to each contact row of ADA_PhoneBase and syncs it from the ListView's checked
 * state. The adapter's offset is added to the position, so its rows line up with the ListView's
 * own indexes. Only ContactsItemInfo rows get the checkbox state, because that is the only binding
 * extended here.
 */
package com.huawei.rcs.modules.contacts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.huawei.rcs.modules.contacts.biz.ContactViewUtils;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.lorvetix.vtalk.R;

public class ADA_PhoneMultiSelect extends ADA_PhoneBase {
    public ADA_PhoneMultiSelect(Context context, int offset) {
        super(context, offset);
    }

    @Override
    protected ContactsHolder createHolder() {
        return new MultiSelectHolder(this);
    }

    /**
     * The portrait layout is adjusted for every holder, but the checkbox is only looked up and
     * shown for MultiSelectHolder, which createHolder always returns.
     */
    @Override
    protected void bindViews(View layout, ContactsHolder holder) {
        super.bindViews(layout, holder);
        ContactViewUtils.setPortraitLayout(this.context, holder.avatarView);
        if (holder instanceof MultiSelectHolder) {
            MultiSelectHolder selectHolder = (MultiSelectHolder) holder;
            selectHolder.checkBox = (CheckedTextView) layout.findViewById(R.id.ctv_contact_item);
            selectHolder.checkBox.setCheckMarkDrawable(R.drawable.common_contact_selector);
            selectHolder.checkBox.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The offset covers rows placed before this adapter's items. For example, with offset 2,
     * adapter position 0 is checked against ListView row 2.
     */
    protected void bindCheckedState(ViewGroup parent, CheckedTextView checkBox, int position) {
        checkBox.setChecked(isRowChecked((ListView) parent, this.offset + position));
    }

    @Override
    protected void bindContact(ViewGroup parent, ContactsItemInfo contactInfo, ContactsHolder holder, int position) {
        super.bindContact(parent, contactInfo, holder, position);
        if (holder instanceof MultiSelectHolder) {
            bindCheckedState(parent, ((MultiSelectHolder) holder).checkBox, position);
        }
    }
}
