package com.huawei.rcs.modules.more;

import android.view.View;

import com.huawei.xs.component.base.widegt.TitlebarActionListener;

/**
 * Back leaves the name unchanged; the right button saves the name and hands it back.
 */
class ModifyNameTitleListener implements TitlebarActionListener {

	final ACT_MoreModifyName activity;

	ModifyNameTitleListener(ACT_MoreModifyName activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftClick(View v) {
		activity.finish();
	}

	@Override
	public void onRightClick(View v) {
		activity.updateNickName();
		activity.returnResult();
	}

	@Override
	public void onTitleClick(View v) {
	}
}
