/*
 * Handles a click on the backup control of ACT_ContactsManeger. If DataSyncManager reports a
 * running task, it logs and stops. Otherwise it builds a DataSyncDialogBuilder dialog whose two
 * buttons call the cancel and confirm backup listeners held by the activity.
 */
package com.huawei.rcs.modules.more;

import android.view.View;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.more.util.DataSyncManager;
import com.huawei.rcs.modules.more.dialog.DataSyncDialogBuilder;
import com.lorvetix.vtalk.R;

/**
 * 备份点击事件类
 * 
 */
class BackupClickListener implements View.OnClickListener {

	final ACT_ContactsManeger activity;

	BackupClickListener(ACT_ContactsManeger activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// -255 表示当前没有备份/恢复任务
		if (-255 != DataSyncManager.getCurrentOperation()) {
			LogApi.d("ACT_ContactsManeger", "DataSync-> A backup/resotre task is running, return");
			// Returning early keeps a second backup dialog from opening while a backup or restore
			// task is still running.
			return;
		}
		DataSyncDialogBuilder builder = new DataSyncDialogBuilder(activity, R.style.common_dialog_theme);
		// Dialog type 0 labels its left button Back up and its right one Later.
		builder.setType(0);
		// Both listeners are read from the activity on each click, so a change to those fields
		// applies to the next dialog that is built.
		builder.setRightClickListener(activity.cancelBackupListener);
		builder.setLeftClickListener(activity.confirmBackupListener);
		builder.create().show();
	}
}
