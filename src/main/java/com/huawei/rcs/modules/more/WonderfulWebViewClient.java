/*
 * Updates the tips bar of ACT_MoreWonderful around page loads. Every page start calls
 * wonderful.loadContent, and every page finish checks the outcome, but only while webMode is
 * false.
 */
package com.huawei.rcs.modules.more;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.rcs.log.LogApi;
import com.lorvetix.vtalk.R;

class WonderfulWebViewClient extends WebViewClient {

	final ACT_MoreWonderful wonderful;

	WonderfulWebViewClient(ACT_MoreWonderful wonderful) {
		this.wonderful = wonderful;
	}

	@Override
	public void onPageFinished(WebView view, String url) { 
		super.onPageFinished(view, url); 
		// In webMode, the finish handler leaves the tips bar untouched.
		if(wonderful.webMode){
			return;
		}
		// With no network only a log line is written; otherwise pageLoaded, set by
		// WonderfulUrlCheckRunnable, decides between just clearing the tip and showing an error
		// tip.
		if (!wonderful.networkAvailable) {
			LogApi.d("ACT_MoreWonderful", "---->is NetWork Not Avilable");
		}
		else{
			LogApi.d("ACT_MoreWonderful", "---->is NetWork Avilable");
			// The tip is cleared first, so after a successful load no tip remains.
			wonderful.tipsBarController.dismiss();
			if(wonderful.pageLoaded){
				LogApi.d("ACT_MoreWonderful", "---->load success:"+url);
			}
			else {
				LogApi.d("ACT_MoreWonderful", "---->load fail");
				wonderful.tipsBarController.showTipsBar(R.drawable.common_tips_error_icon, R.string.loading_fail,
						R.color.rcs_red, 0, R.color.rcs_red, true, new Object[]{Integer.valueOf(0)}); 
			}
		}
	} 

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		LogApi.d("ACT_MoreWonderful", "onPageStarted---->url:"+url);
		// loadContent runs once per page start while webMode is false.
		if(!wonderful.webMode){
			wonderful.loadContent();
		}
	}
}
