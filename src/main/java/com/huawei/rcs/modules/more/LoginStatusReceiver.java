/*
 * Receives login status broadcasts for the more screen. It forces an immediate logout when the
 * status is anything other than 1 and the reason is 4 or 8.
 */
package com.huawei.rcs.modules.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.main.MainLauncher;

/**
 * 更多页面登录状态广播接收类
 * 
 */
class LoginStatusReceiver extends BroadcastReceiver {

	final FRA_MoreMain fragment;

	LoginStatusReceiver(FRA_MoreMain fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int newloginStatus = intent.getIntExtra("new_status", -1);
		int reason = intent.getIntExtra("reason", -1);
		LogApi.d(fragment.logTag, "receive login status changed broadcast status: " + newloginStatus + " reason: "
		        + reason);
		// The same two extras are read a second time here; a missing extra gives -1, which counts
		// as not status 1 but matches neither reason code.
		int status = intent.getIntExtra("new_status", -1);// 状态值
		int result = intent.getIntExtra("reason", -1);// 原因
		LogApi.d(fragment.logTag, "Receivte ims connection staus change broadcast: status = " + status
		        + "result code = " + result);
		if (status != 1) {
			LogApi.d(fragment.logTag, "handle disconnect to ims server");
			// 断开与IMS连接
			if (4 == result || 8 == result) {
				// The tips bar is dismissed before MainLauncher runs the logout with the
				// fragment's activity.
				fragment.tipsBarController.dismiss();
				MainLauncher.runLogoutNow(fragment.mActivity);
			}
		}
	}
}
