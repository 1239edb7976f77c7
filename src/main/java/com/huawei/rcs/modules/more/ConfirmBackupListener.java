package com.huawei.rcs.modules.more;

import android.app.Dialog;
import android.view.View;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.more.util.DataSyncManager;
import com.huawei.rcs.modules.more.dialog.DialogClickListener;
import com.lorvetix.vtalk.R;

/**
 * 确认备份点击事件类
 * 
 */
class ConfirmBackupListener implements DialogClickListener {

	final ACT_ContactsManeger activity;

	ConfirmBackupListener(ACT_ContactsManeger activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(Dialog dialog, View view) {
		// Without a network nothing starts. The progress tip is shown before startObserve(0), and
		// task type 0 matches the backup dialog type.
		if (activity.tipsBarController.checkAndShowNetworkTips(activity.mContext)) {
			LogApi.d("ACT_ContactsManeger", "DataSync-> on confirm backup, start data backup runnable");
			activity.tipsBarController
			        .showTipsProgress(activity.getString(R.string.str_more_base_settings_002_contact_001_backuping));
			DataSyncManager.getInstance(activity).startObserve(0);
		}
	}
}
