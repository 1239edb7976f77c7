/*
 * Handles the left button of the sync dialog. It first checks the network through the activity's
 * tips bar controller, then shows a restoring progress tip and starts DataSyncManager observing
 * with operation 1.
 */
package com.huawei.rcs.modules.more;

import android.app.Dialog;
import android.view.View;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.more.dialog.DialogClickListener;
import com.huawei.rcs.modules.more.util.DataSyncManager;
import com.lorvetix.vtalk.R;

class ContactsRestoreDialogListener implements DialogClickListener {

	final ACT_ContactsManeger contacts;

	ContactsRestoreDialogListener(ACT_ContactsManeger contacts) {
		this.contacts = contacts;
	}

	@Override
	public void onClick(Dialog dialog, View v) {

        // 如果网络可用，
        if (contacts.tipsBarController.checkAndShowNetworkTips(contacts.mContext)) {
            // Reached only when checkAndShowNetworkTips returned true. Otherwise the click leaves
            // no progress tip and starts no sync.
            LogApi.d("ACT_ContactsManeger", "DataSync-> on confirm restore, start nab restore runnable");
            contacts.tipsBarController.showTipsProgress(contacts.getString(R.string.str_more_base_settings_002_contact_002_restoring));
            DataSyncManager.getInstance(contacts).startObserve(1);
        }
	}

}
