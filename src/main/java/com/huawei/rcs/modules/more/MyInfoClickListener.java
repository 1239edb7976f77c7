/*
 * Opens ACT_MoreMyInfo with the fragment's current portraitUploaded flag, then stops listening for
 * my-info updates.
 */
package com.huawei.rcs.modules.more;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

/**
 * 点击我的信息按钮点击事件类
 * 
 */
class MyInfoClickListener implements View.OnClickListener {

	final FRA_MoreMain fragment;

	MyInfoClickListener(FRA_MoreMain fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.mActivity, ACT_MoreMyInfo.class);
		intent.putExtra("KEY_PARAM_IS_UPLOAD_PORTRAIT", fragment.portraitUploaded);
		// The parent fragment starts the activity, so request code 1001 comes back to the parent's
		// onActivityResult rather than to this fragment.
		fragment.getParentFragment().startActivityForResult(intent, 1001);
		// After this call, updateMyInfoReceiver gets no local broadcasts until it is registered
		// again.
		LocalBroadcastManager.getInstance(fragment.mActivity).unregisterReceiver(fragment.updateMyInfoReceiver);
	}
}
