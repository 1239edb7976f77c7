/*
 * Drives the tips bar from WebView page events: a progress tip when a load starts, dismissal when
 * it ends cleanly, and an error bar when it fails.
 */
package com.huawei.rcs.modules.more;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorvetix.vtalk.R;

/**
 * The tips bar shows the gift page loading, and a failure to load it.
 */
class SystemMessageWebViewClient extends WebViewClient {

	final ACT_MoreSystemMessage activity;

	/**
	 * Set by an error and cleared at each page start, it tells onPageFinished whether to keep the
	 * error bar.
	 */
	private boolean loadFailed;

	SystemMessageWebViewClient(ACT_MoreSystemMessage activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		loadFailed = false;
		activity.tipsBarController.showTipsProgress(R.string.loading);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// WebView still calls onPageFinished after an error, so without this check the error bar
		// would vanish at once.
		if (!loadFailed) {
			activity.tipsBarController.dismiss();
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		loadFailed = true;
		activity.tipsBarController.showTipsBar(R.drawable.common_tips_error_icon, R.string.loading_fail,
				R.color.rcs_red, 0, 0, true, 0);
	}
}
