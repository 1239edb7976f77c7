/*
 * Dialog button handler that ACT_ContactsManeger wires to the decline button of the backup dialog;
 * it only writes a log line and calls DataSyncManager with the activity's mContext.
 */
package com.huawei.rcs.modules.more;

import android.app.Dialog;
import android.view.View;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.more.dialog.DialogClickListener;
import com.huawei.rcs.modules.more.util.DataSyncManager;

/**
 * 取消备份点击事件类
 * 
 */
class CancelBackupListener implements DialogClickListener {

	final ACT_ContactsManeger activity;

	CancelBackupListener(ACT_ContactsManeger activity) {
		this.activity = activity;
	}

	/**
	 * Cancelling still records the remind time in DataSyncManager. No task is started.
	 */
	@Override
	public void onClick(Dialog dialog, View view) {
		LogApi.d("ACT_ContactsManeger", "DataSync-> on cancel backup");
		DataSyncManager.recordRemindTime(activity.mContext);
	}
}
