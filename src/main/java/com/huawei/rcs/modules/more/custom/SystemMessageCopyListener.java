/*
 * Handles the popup copy action for a system message: it closes the popup, then puts the content
 * of the message at selectedPosition on the clipboard.
 */
package com.huawei.rcs.modules.more.custom;

import android.view.View;

import com.huawei.rcs.log.LogApi;

class SystemMessageCopyListener implements View.OnClickListener {
    final FRA_MoreSystemMessage fragment;

    SystemMessageCopyListener(FRA_MoreSystemMessage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        LogApi.d("FRA_MoreSystemMessage", "---->longClickDeleteIndex->copyListener:" + fragment.selectedPosition);
        fragment.dismissPopup();
        fragment.clipboard.setText(fragment.messages.get(fragment.selectedPosition).getContent());
    }
}
