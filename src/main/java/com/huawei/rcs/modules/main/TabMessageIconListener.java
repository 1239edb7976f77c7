/*
 * On any result, whatever its int value, switches the frame's more tab to the message icon
 * selector drawable.
 */
package com.huawei.rcs.modules.main;

import com.huawei.rcs.modules.more.custom.cache.IntCallback;
import com.lorvetix.vtalk.R;

class TabMessageIconListener implements IntCallback {
	final FRA_MainCustomTabFrame frame;

	TabMessageIconListener(FRA_MainCustomTabFrame frameParam) {
		frame = frameParam;
	}

	@Override
	public void onResult(int type) {
		frame.moreTab.setIcon(R.drawable.main_tab_more_message_selector);
	}
}
