package com.huawei.rcs.modules.contacts.adapter;

import android.widget.CheckedTextView;

/**
 * Group row with the check mark of the multi-select list.
 */
class GroupMultiSelectHolder extends GroupMember {

    CheckedTextView checkedMarkView;

    GroupMultiSelectHolder(ADA_GroupMultiSelect adapter) {
        super(adapter);
    }
}
