/*
 * Turns the group list into a multiple-choice list by using a holder with a check mark. The mark
 * mirrors the ListView's checked state for the same position on each bind. The parent passed to
 * initItemViewDatas must be a ListView, because it is cast to one.
 */
package com.huawei.rcs.modules.contacts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.huawei.rcs.common.ADA_Base;
import com.huawei.rcs.modules.contacts.biz.ContactViewUtils;
import com.lorvetix.vtalk.R;

public class ADA_GroupMultiSelect extends ADA_GroupBase {
    public ADA_GroupMultiSelect(Context context) {
        super(context);
    }

    @Override
    protected GroupMember createHolder() {
        return new GroupMultiSelectHolder(this);
    }

    /**
     * The check mark is hidden in the shared layout, so it is made visible here, and the portrait
     * layout is adjusted to fit beside it.
     */
    @Override
    protected void bindHolderViews(View layout, GroupMember holder) {
        super.bindHolderViews(layout, holder);
        if (holder instanceof GroupMultiSelectHolder) {
            GroupMultiSelectHolder selectHolder = (GroupMultiSelectHolder) holder;
            selectHolder.checkedMarkView = (CheckedTextView) layout.findViewById(R.id.group_checked_mark);
            selectHolder.checkedMarkView.setVisibility(View.VISIBLE);
            ContactViewUtils.setGroupPortraitLayout(this.appContext, holder.portraitView);
        }
    }

    /**
     * The base binding runs first. Then the mark is synced from the ListView, whose checked state
     * is the source of truth, with no offset applied to the position.
     */
    @Override
    protected void initItemViewDatas(int position, View layout, ViewGroup parent, ADA_Base.HolderViewBase holderView) {
        super.initItemViewDatas(position, layout, parent, holderView);
        if (holderView instanceof GroupMultiSelectHolder) {
            ((GroupMultiSelectHolder) holderView).checkedMarkView.setChecked(((ListView) parent).isItemChecked(position));
        }
    }
}
