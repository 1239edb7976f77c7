/*
 * On click, closes the fragment's alert dialog and asks AssistManager to rebind the selected
 * contact's number. It then shows a progress tip while permission is awaited.
 */
package com.huawei.rcs.modules.assist;

import android.view.View;

import com.lorvetix.vtalk.R;

class AssistSendClickListener implements View.OnClickListener {

    final FRA_AssistMain assistMain;

    AssistSendClickListener(FRA_AssistMain main) {
        this.assistMain = main;
    }

    @Override
    public void onClick(View arg0) {
        assistMain.alertDialog.dismiss();
        AssistManager.getInstance().rebindSelectedNumber(assistMain.selectedContact);
        assistMain.tipsBarController.showTipsProgress(R.string.str_contact_sendvcard_wait_permission);
    }
}
