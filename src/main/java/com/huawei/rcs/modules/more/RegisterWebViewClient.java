/*
 * Drives the load-status tips for the web view of ACT_MoreShareWeb. Each page start calls
 * web.loadContent. Each page finish either clears the tip or shows a red loading-failure tip,
 * based on pageLoaded, which RegisterWebUrlCheckRunnable sets. Both callbacks skip this work while
 * isHtmlMode is true.
 */
package com.huawei.rcs.modules.more;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.rcs.log.LogApi;
import com.lorvetix.vtalk.R;

class RegisterWebViewClient extends WebViewClient {

	final ACT_MoreShareWeb web;

	RegisterWebViewClient(ACT_MoreShareWeb web) {
		this.web = web;
	}

	@Override
	public void onPageFinished(WebView view, String url) { 
		super.onPageFinished(view, url); 
		if(web.isHtmlMode){
			return;
		}
		// With networkAvailable false, only a log line is written and any tip already showing is
		// left as it is.
		if (!web.networkAvailable) {
			LogApi.d("ACT_WebResgisterAndForget", "---->is NetWork Not Avilable");
		}
		else{
			// The tip is cleared first, so on success no tip remains.
			LogApi.d("ACT_WebResgisterAndForget", "---->is NetWork Avilable");
			web.tipsBarController.dismiss();
			if(web.pageLoaded){
				LogApi.d("ACT_WebResgisterAndForget", "---->load success:"+url);
			}
			else {
				LogApi.d("ACT_WebResgisterAndForget", "---->load fail");
				web.tipsBarController.showTipsBar(R.drawable.common_tips_error_icon, R.string.loading_fail,
						R.color.rcs_red, 0, R.color.rcs_red, true, new Object[]{Integer.valueOf(0)}); 
			}
		}
	} 

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		LogApi.d("ACT_WebResgisterAndForget", "onPageStarted---->url:"+url);
		if(!web.isHtmlMode){
			web.loadContent();
		}
	}
}
