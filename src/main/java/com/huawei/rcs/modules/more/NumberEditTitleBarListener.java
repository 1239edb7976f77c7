package com.huawei.rcs.modules.more;

import android.content.Intent;
import android.view.View;

import com.huawei.xs.component.base.widegt.TitlebarActionListener;

/**
 * Back leaves the number editor unchanged; done hands the number back to the forwarding screen
 * with result code 2.
 */
class NumberEditTitleBarListener implements TitlebarActionListener {

	final ACT_MoreNumberEdit activity;

	NumberEditTitleBarListener(ACT_MoreNumberEdit activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftClick(View v) {
		activity.goBack();
	}

	@Override
	public void onRightClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("FARWORDNUMBER", activity.numberEdit.getText().toString().trim());
		activity.setResult(2, intent);
		activity.goBack();
	}

	@Override
	public void onTitleClick(View v) {
	}
}
