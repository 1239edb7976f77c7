/*
 * Handles the popup menu's copy action for a missed call: it closes the menu, then puts the
 * content of the entry at the fragment's selectedPosition on the clipboard.
 */
package com.huawei.rcs.modules.more.custom;

import android.view.View;

import com.huawei.rcs.log.LogApi;

class CallMessageCopyListener implements View.OnClickListener {
    final FRA_MoreCallMessage fragment;

    CallMessageCopyListener(FRA_MoreCallMessage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view){
        LogApi.d("FRA_MoreCallMessage", "---->longClickDeleteIndex->copyListener:" + fragment.selectedPosition);
        fragment.dismissPopupMenu();
        fragment.clipboardManager.setText(fragment.missCallList.get(fragment.selectedPosition).getContent());
    }
}
