/*
 * On any broadcast, shows a completion tip for ACT_MoreShare. The prompt is the sent string when
 * share.shareFlag is 0 and the shared-success string otherwise, so the last position stored by
 * ShareEventListener decides it.
 */
package com.huawei.rcs.modules.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvetix.vtalk.R;

class ShareResultReceiver extends BroadcastReceiver{

	final ACT_MoreShare share;
	
	ShareResultReceiver(ACT_MoreShare share) {
		this.share = share;
	}

	@Override
	public void onReceive(Context ctx, Intent intent) {
		int position = share.shareFlag;
		int prompt = R.string.str_more_shared_to_wx_send_successed;
		if (position == 0) {
			prompt = R.string.str_vcard_has_sent;
		}
		share.tipsController.showTipsBar(R.drawable.common_tips_complete, 
				prompt, R.color.rcs_dark_gray, 0,
				0, true, new Object[]{Integer.valueOf(0)});
	}
}
