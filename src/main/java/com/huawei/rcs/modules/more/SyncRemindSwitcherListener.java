/*
 * Applies the sync reminder switch in ACT_ContactsManeger. The new state is saved through
 * DataSyncManager, then SRV_DataSyncReminder is started when the switch turns on and stopped when
 * it turns off.
 */
package com.huawei.rcs.modules.more;

import android.content.Intent;

import com.huawei.rcs.common.widget.XSWSwitcherButton;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.more.util.DataSyncManager;

/**
 * 同步提醒切换监听类
 * 
 */
class SyncRemindSwitcherListener implements XSWSwitcherButton.OnSwitcherStatusChaged {

	final ACT_ContactsManeger activity;

	SyncRemindSwitcherListener(ACT_ContactsManeger activity) {
		this.activity = activity;
	}

	@Override
	public void switcherStatusChaged(boolean isOn) {
		LogApi.d("ACT_ContactsManeger", "DataSync-> on sync remind switcher change, status= " + isOn);
		// The state is stored before either service call, so it is recorded whichever branch
		// follows.
		DataSyncManager.setRemindBackupState(activity, isOn);
		if (isOn) {
			LogApi.d("ACT_ContactsManeger", "DataSync-> start remind service");
			Intent serviceIntent = new Intent(activity, SRV_DataSyncReminder.class);
			activity.startService(serviceIntent);
		} else {
			LogApi.d("ACT_ContactsManeger", "DataSync-> stop remind service");
			Intent serviceIntent = new Intent(activity, SRV_DataSyncReminder.class);
			activity.stopService(serviceIntent);
		}
	}
}
