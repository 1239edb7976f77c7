/*
 * Click handler of the window's call button. It dismisses the popup first, then, only when the
 * window's tag is not empty, starts the call screen for that tag with the fixed value 101 in the
 * CallEntity.
 */
package com.huawei.rcs.modules.more.custom.widget;

import android.text.TextUtils;
import android.view.View;

import com.huawei.rcs.modules.call.biz.CallEntity;
import com.huawei.rcs.modules.call.biz.CallLauncher;

/**
 * Closes the window and calls the number it was shown for.
 */
class CallClickListener implements View.OnClickListener {

	final MoreMessageCallWindow window;

	CallClickListener(MoreMessageCallWindow window) {
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		window.popupWindow.dismiss();
		if (!TextUtils.isEmpty(window.tag)) {
			CallLauncher.startCallActivity(window.context, new CallEntity(window.tag, 101));
		}
	}
}
