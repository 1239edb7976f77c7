/*
 * Guards the contacts sync entry point. A click opens the confirm dialog only when DataSyncManager
 * reports no running operation; otherwise it logs and returns. The dialog is built with type 1,
 * and its left button is wired to the activity's restoreDialogListener, which carries the work on.
 */
package com.huawei.rcs.modules.more;

import android.view.View;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.more.dialog.DataSyncDialogBuilder;
import com.huawei.rcs.modules.more.util.DataSyncManager;
import com.lorvetix.vtalk.R;

class ContactsBackupClickListener implements View.OnClickListener {

	final ACT_ContactsManeger contacts;

	ContactsBackupClickListener(ACT_ContactsManeger contacts) {
		this.contacts = contacts;
	}

	@Override
	public void onClick(View v) {
		// -255 means no backup/restore task is running
		if (DataSyncManager.getCurrentOperation() != -255) {
			LogApi.d("ACT_ContactsManeger", "DataSync-> A backup/resotre task is running, return");
			return;
		}
		DataSyncDialogBuilder restoreDialog = new DataSyncDialogBuilder(contacts,R.style.common_dialog_theme);
		restoreDialog.setType(1);
		restoreDialog.setLeftClickListener(contacts.restoreDialogListener);
		restoreDialog.create().show();
	}
}
