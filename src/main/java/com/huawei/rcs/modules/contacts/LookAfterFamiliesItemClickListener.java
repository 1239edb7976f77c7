/*
 * Turns a tap on a family row into a visit to ACT_LookAfterFamilyInfo for that family. The tapped
 * contact goes along, and the row index is stored on the activity first.
 */
package com.huawei.rcs.modules.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.xs.widget.base.service.ContactsItemInfo;

/**
 * Opens the info of the tapped family; the screen's answer comes back under request code 1024.
 */
class LookAfterFamiliesItemClickListener implements AdapterView.OnItemClickListener {

    final ACT_LookAfterMyFamilies activity;

    LookAfterFamiliesItemClickListener(ACT_LookAfterMyFamilies activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ContactsItemInfo info = (ContactsItemInfo) activity.familiesAdapter.getItem(position);
        // A position with no contact leaves both the stored selection and the screen unchanged.
        if (info == null) {
            return;
        }
        // Recorded on the activity before the screen opens, so the row index is still there when
        // the 1024 result arrives.
        activity.selectedPosition = position;
        Intent intent = new Intent(activity, ACT_LookAfterFamilyInfo.class);
        // Mode 2 is used for a family already in the list; the manual-input entry opens the same
        // screen with mode 1.
        intent.putExtra("key_mode", 2);
        Bundle bundle = new Bundle();
        bundle.putSerializable("contact", info);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1024);
    }
}
