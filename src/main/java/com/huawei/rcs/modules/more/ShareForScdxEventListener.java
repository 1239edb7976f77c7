/*
 * Maps share-item broadcasts for ACT_MoreShareForSCDX to actions by position. Positions 0 and 1
 * call shareWebpageToWeChat with its flag false and true. Position 2 copies the share address to
 * the clipboard and shows a completion tip. The position is kept in share.errorCount, which
 * ShareForScdxResultReceiver reads afterwards.
 */
package com.huawei.rcs.modules.more;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.more.util.WeChatShareUtil;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.lorvetix.vtalk.R;

class ShareForScdxEventListener implements IntentHandler {

	final ACT_MoreShareForSCDX share;
	
	ShareForScdxEventListener(ACT_MoreShareForSCDX share) {
		this.share = share;
	}

	@Override
	public void handleIntent(Intent intent) {
		
		if ("EVENT_ITEM_SHARE".equals(intent.getAction())) {

			share.errorCount = intent.getIntExtra("EVENT_ITEM_SHARE_POSITION",-1);
			
			// A missing position (-1), or resumed being true, stops here. resumed is only read,
			// never set, in this class.
			if(share.errorCount == -1 || share.resumed){
				return;
			}
			// All three share fields must be non-empty, or nothing is shared.
			if (TextUtils.isEmpty(share.shareTitle)
					|| TextUtils.isEmpty(share.shareDescription)
					|| TextUtils.isEmpty(share.shareAddress)
					) {
				LogApi.d(share.logTag, "--->TMS data is null");
				return;
			}
			LogApi.d(share.logTag, "--->title:" + share.shareTitle + " detail:" + share.shareDescription
					+ " url:" + share.shareAddress);
			switch (share.errorCount) {
			case 0:
				WeChatShareUtil.shareWebpageToWeChat(share.mContext,false,share.shareTitle,share.shareDescription,share.shareAddress);
				break;
			case 1:
				WeChatShareUtil.shareWebpageToWeChat(share.mContext,true,share.shareTitle,share.shareDescription,share.shareAddress);
				break;
			case 2:
				share.clipboard.setText(share.shareAddress);
				share.tipsController.showTipsBar(R.drawable.common_tips_complete, 
						R.string.str_more_base_settings_005_copy_success, R.color.rcs_dark_gray, 0,
						0, true, new Object[]{Integer.valueOf(0)});
				break;
			default:
				break;
			}
		}
	}
}
