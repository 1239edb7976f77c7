/*
 * Callback that switches the title bar's right icon to the red point selector whenever a result
 * arrives; the int value is not examined, so zero triggers it too.
 */
package com.huawei.rcs.modules.more;

import com.huawei.rcs.modules.more.custom.cache.IntCallback;
import com.lorvetix.vtalk.R;

/**
 * 获取推送消息红点回调类
 * 
 */
class MessageRedPointListener implements IntCallback {

	final FRA_MoreMain fragment;

	MessageRedPointListener(FRA_MoreMain fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(int result) {
		fragment.titleBar.setRightIcon(R.drawable.more_title_message_red_point_selector);
	}
}
