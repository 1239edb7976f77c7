/*
 * Title bar handler for the more screen whose right action opens ACT_MoreMessage, but only while
 * the fragment's systemMessageChecked flag is true; title and left clicks do nothing.
 */
package com.huawei.rcs.modules.more;

import android.content.Intent;
import android.view.View;

import com.huawei.rcs.modules.more.custom.ACT_MoreMessage;
import com.huawei.xs.component.base.widegt.TitlebarActionListener;

/**
 * 消息点击事件类
 * 
 */
class MessageItemClickListener implements TitlebarActionListener {

	final FRA_MoreMain fragment;

	MessageItemClickListener(FRA_MoreMain fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onTitleClick(View v) {
		
	}

	@Override
	public void onRightClick(View v) {
		// When the flag is false, the click is ignored without any feedback.
		if (fragment.systemMessageChecked) {
			Intent intent = new Intent(fragment.getActivity(), ACT_MoreMessage.class);
			fragment.startActivity(intent);
		}
	}

	@Override
	public void onLeftClick(View v) {
	}
}
