/*
 * Click handler that only dismisses its window's popup, starting nothing else.
 */
package com.huawei.rcs.modules.more.custom.widget;

import android.view.View;

/**
 * Closes the window.
 */
class CancelClickListener implements View.OnClickListener {

	final MoreMessageCallWindow window;

	CancelClickListener(MoreMessageCallWindow window) {
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		window.popupWindow.dismiss();
	}
}
