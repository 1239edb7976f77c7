/*
 * Turns share-item button broadcasts into share actions for ACT_MoreShare. The chosen position is
 * stored in share.shareFlag, which ShareResultReceiver later reads to pick its prompt.
 * share.resumed acts as a one-shot guard, so repeated events are ignored until it is reset. Which
 * action a position maps to depends on whether title, description and address are all non-empty.
 */
package com.huawei.rcs.modules.more;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.more.util.WeChatShareUtil;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.lorvetix.vtalk.R;

class ShareEventListener implements IntentHandler {

	final ACT_MoreShare share;
	
	ShareEventListener(ACT_MoreShare share) {
		this.share = share;
	}

	@Override
	public void handleIntent(Intent intent) {
		if ("SHARE_EVENT_ITEM_BUTTON_CLICKS".equals(intent.getAction())) {
			// -1 marks an intent without the extra. It is still stored, and such events go no
			// further.
			share.shareFlag = intent.getIntExtra("share_event_extra", -1);
			Boolean shareDataExist = false;
			if (!TextUtils.isEmpty(share.shareTitle)
					&& !TextUtils.isEmpty(share.shareDescription)
					&& !TextUtils.isEmpty(share.shareAddress)
					) {
				shareDataExist = true;
			}
			if (share.shareFlag != -1) {
				LogApi.d(share.logTag, "dialSearchAdapterEventNty：："+"position ->"+share.shareFlag);
				
				if(!share.resumed){
					// Set before acting. Each branch that sends nothing resets it to false, so the
					// next click is still handled.
					share.resumed = true;

					//将获取的应用程序url地址作为短信分享的地址
					String loadUrl = SysApi.getDMConfig("./HuaweiExt/Common/AppDownloadAddrForAndroid");
					// The message joins three string resources. The SMS branches replace every
					// "#url#" in it with loadUrl.
					String message = new StringBuilder(share.mContext.getString(R.string.str_more_base_settings_005_share_message1))
							.append(share.mContext.getString(R.string.str_app_name_icon))
							.append(share.mContext.getString(R.string.str_more_base_settings_005_share_message2)).toString();
					if (shareDataExist) {
						// With full web-page data, positions 0 and 1 call shareWebpageToWeChat
						// with its flag false and true, and position 2 sends the SMS.
						switch (share.shareFlag) {
						case 0:
							WeChatShareUtil.shareWebpageToWeChat(share.mContext,false,share.shareTitle,share.shareDescription,share.shareAddress);
							break;
						case 1:
							WeChatShareUtil.shareWebpageToWeChat(share.mContext,true,share.shareTitle,share.shareDescription,share.shareAddress);
							break;
						case 2:
							// An empty config value means no SMS is sent and the guard is
							// released.
							if (TextUtils.isEmpty(loadUrl)) {
								LogApi.d(share.logTag, " Message load url is null!");
								share.resumed = false;
								break;
							}
							String messageshare = message.replace("#url#", loadUrl);
							WeChatShareUtil.sendSms(share.mContext, "", messageshare);
							break;
						default:
							share.resumed = false;
							break;
						}
					}
					else {
						// Without full web-page data, only position 0 is served, as the SMS share;
						// any other position just releases the guard.
						switch (share.shareFlag) {
						case 0:
							if (TextUtils.isEmpty(loadUrl)) {
								LogApi.d(share.logTag, " Message load url is null!");
								share.resumed = false;
								break;
							}
							String messageshare = message.replace("#url#", loadUrl);
							WeChatShareUtil.sendSms(share.mContext, "", messageshare);
							break;
						default:
							share.resumed = false;
							break;
						}
					}
				}
			}
		}
	}
}
