/*
 * Applies the outcome of a my-info operation to the more screen, branching first on the status
 * code and then on the info type. Only type 5 is handled on failure, while types 0, 1 and 5 are
 * handled on success. Every other combination is ignored.
 */
package com.huawei.rcs.modules.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.contact.MyInfo;
import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.lorvetix.vtalk.R;

/**
 * 更新我的信息接收器
 * 
 */
class MyInfoUpdateReceiver extends BroadcastReceiver {

	final FRA_MoreMain fragment;

	MyInfoUpdateReceiver(FRA_MoreMain fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing status extra defaults to 0xff, which is nonzero and takes the error path; a
		// missing type also defaults to 0xff, which matches no case.
		long dwStatCode = intent.getLongExtra("operate_statcode", 0xff);
		// The type arrives as a long and is narrowed to int for the switch.
		int dwMyinfoType = (int) intent.getLongExtra("PARAM_MYINFO_TYPE", 0xff);
		LogApi.i(fragment.logTag,
		        "myInfoUpdateReceiver-----dwStatCode = " + dwStatCode + "   dwMyinfoType = " + dwMyinfoType);
		if (0 != dwStatCode) {
			// 错误码处理
			switch (dwMyinfoType) {
			case 5:
				// 头像上传失败
				fragment.refreshPortrait();
				fragment.portraitUploaded = false;
				fragment.tipsBarController.showErrorTipsBar(R.string.str_more_my_information_upload_failed);
				break;
			default:
				break;
			}
		} else {
			MyInfo myInfo = ContactApi.getMyInfo();
			switch (dwMyinfoType) {
			case 0:
				// 更新状态信息。
				fragment.setInfoContent(myInfo.getMyPresence().getItemString(0));
				break;
			case 1:
				// 更新昵称。
				fragment.setDisplayName(myInfo.getMyPresence().getItemString(1));
				break;
			case 5:
				// 头像上传成功，刷新头像
				ContactsCache.getInstance().removeBitmap(ACT_MoreMyInfo.LOGIN_USER_CACHE_KEY);
				fragment.refreshPortrait();
				fragment.portraitUploaded = false;
				fragment.tipsBarController.showSuccessedTipBar(R.string.str_more_my_information_upload_successed);
				break;
			default:
				break;
			}
		}
	}
}
