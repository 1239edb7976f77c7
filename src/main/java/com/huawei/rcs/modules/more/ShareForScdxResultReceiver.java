/*
 * On any broadcast, shows a completion tip for ACT_MoreShareForSCDX. The prompt is the sent string
 * when the last position kept in errorCount was 0, and the shared-success string for any other
 * value, including -1.
 */
package com.huawei.rcs.modules.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvetix.vtalk.R;

class ShareForScdxResultReceiver extends BroadcastReceiver{

	final ACT_MoreShareForSCDX share;
	
	ShareForScdxResultReceiver(ACT_MoreShareForSCDX share) {
		this.share = share;
	}

	@Override
	public void onReceive(Context ctx, Intent intent) {
		int prompt;
		if (share.errorCount == 0) {
			prompt = R.string.str_vcard_has_sent;
		}
		else {
			prompt = R.string.str_more_shared_to_wx_send_successed;
		}
		share.tipsController.showTipsBar(R.drawable.common_tips_complete, 
				prompt, R.color.rcs_dark_gray, 0,
				0, true, new Object[]{Integer.valueOf(0)});
	}
}
