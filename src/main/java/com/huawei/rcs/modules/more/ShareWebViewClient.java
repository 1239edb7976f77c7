/*
 * Reports page load status for the web view of ACT_MoreShareForSCDX. Every page start calls
 * share.loadShareUrl. Every finish updates the tips bar from pageLoading and from loadedFlag,
 * which ShareUrlCheckRunnable sets.
 */
package com.huawei.rcs.modules.more;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.rcs.log.LogApi;
import com.lorvetix.vtalk.R;

class ShareWebViewClient extends WebViewClient {

	final ACT_MoreShareForSCDX share;

	ShareWebViewClient(ACT_MoreShareForSCDX share) {
		this.share = share;
	}

	@Override
	public void onPageFinished(WebView view, String url) { 
		super.onPageFinished(view, url); 

		// When pageLoading is false, only a log line is written. The true branch clears the tip
		// and, if loadedFlag is false, replaces it with a red loading-failure tip.
		if (!share.pageLoading) {
			LogApi.d(share.logTag, "---->is NetWork Not Avilable");
		}
		else{
			LogApi.d(share.logTag, "---->is NetWork Avilable");
			share.tipsController.dismiss();
			if(share.loadedFlag){
				LogApi.d(share.logTag, "---->load success:"+url);
			}
			else {
				LogApi.d(share.logTag, "---->load fail");
				share.tipsController.showTipsBar(R.drawable.common_tips_error_icon, R.string.loading_fail,
						R.color.rcs_red, 0, R.color.rcs_red, true, new Object[]{Integer.valueOf(0)}); 
			}
		}
	} 

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		LogApi.d(share.logTag, "onPageStarted---->url:"+url);
		share.loadShareUrl();
	}
}
