package com.huawei.rcs.modules.more;

import android.content.Intent;
import android.view.View;

import com.huawei.rcs.common.widget.XSPInfoItemView;
import com.huawei.rcs.modules.contacts.ACT_TVSelect;

/**
 * Opens the TV picker; a TV bound there shows in the list when the screen comes back.
 */
class DeviceItemClickListener implements XSPInfoItemView.OnInfoItemClickEvent {

	final ACT_MoreSendVcard activity;

	DeviceItemClickListener(ACT_MoreSendVcard activity) {
		this.activity = activity;
	}

	@Override
	public void onRightClick(View view) {
		activity.startActivity(new Intent(activity, ACT_TVSelect.class));
	}
}
