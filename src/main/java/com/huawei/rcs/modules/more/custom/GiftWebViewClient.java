/*
 * Tracks the web view's page loads for the gift fragment. It keeps a failure flag across the
 * start, error and finish callbacks, so the tips bar it drives matches the outcome of the latest
 * load.
 */
package com.huawei.rcs.modules.more.custom;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.rcs.log.LogApi;
import com.lorvetix.vtalk.R;

/**
 * webview的加载监听
 */
class GiftWebViewClient extends WebViewClient {
    /**
     * Drives the gift fragment's tips bar from page events: progress on start, dismiss on successful finish,
     * error bar on failure.
     */
    final FRA_MoreGift gift;

    /**
     * Reset when a page starts and set on an error; onPageFinished still runs after an error, so
     * this flag keeps the error bar from being dismissed.
     */
    private boolean loadFailed;

    GiftWebViewClient(FRA_MoreGift gift) {
        this.gift = gift;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        if (!loadFailed) {
            gift.tipsBarController.dismiss();
        }

    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap icon) {
        super.onPageStarted(webView, url, icon);
        // Clearing here means an earlier failure does not block dismissal after a later successful
        // load.
        loadFailed = false;
        gift.tipsBarController.showTipsProgress(R.string.loading);
        LogApi.d("FRA_MoreGift", "onPageStarted---->url=" + url);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        loadFailed = true;
        gift.tipsBarController.showTipsBar(R.drawable.common_tips_error_icon,
                R.string.loading_fail, R.color.rcs_red, 0, 0, true, 0);
    }
}
