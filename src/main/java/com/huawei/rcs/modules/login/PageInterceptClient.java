/*
 * WebViewClient for ACT_WebResgisterAndForget. On each page start it matches the URL against four
 * resource keywords and hands it to the activity's intercept method. On page finish it uses the
 * activity's network and reachability flags to dismiss the progress bar or show an error.
 */
package com.huawei.rcs.modules.login;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.rcs.log.LogApi;
import com.lorvetix.vtalk.R;

import java.io.UnsupportedEncodingException;

class PageInterceptClient extends WebViewClient {
    final ACT_WebResgisterAndForget webResgisterAndForget;

    PageInterceptClient(ACT_WebResgisterAndForget webResgisterAndForget) {
        this.webResgisterAndForget = webResgisterAndForget;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Offline, the no-network bar set by checkNetworkAndLoad is left showing.
        if (!webResgisterAndForget.isNetworkAvailable) {
            LogApi.d("ACT_WebResgisterAndForget", "---->is NetWork Not Avilable");
        } else {
            LogApi.d("ACT_WebResgisterAndForget", "---->is NetWork Avilable");
            // isUrlReachable holds the outcome of the latest probe that has completed; a probe
            // still running leaves the earlier value.
            webResgisterAndForget.tipsBarController.dismiss();
            if (!webResgisterAndForget.isUrlReachable) {
                LogApi.d("ACT_WebResgisterAndForget", "---->load fail");
                webResgisterAndForget.tipsBarController.showTipsBar(R.drawable.common_tips_error_icon, R.string.loading_fail, R.color.rcs_red, 0,
                        R.color.rcs_red, true, new Object[] {0});
            } else {
                LogApi.d("ACT_WebResgisterAndForget", "---->load success:" + url);
            }
        }
    }

		@Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogApi.d("ACT_WebResgisterAndForget", "onPageStarted---->url:" + url);
            
            String keyWordLogin = webResgisterAndForget.getString(R.string.custom_scdx_wap_url_key_word_login);
            String keyWordRelogin = webResgisterAndForget.getString(R.string.custom_scdx_wap_url_key_word_relogin);
            String keyWordGetCodeReq = webResgisterAndForget.getString(R.string.custom_scdx_wap_url_key_word_getcodereq);
            String keyWordRegisterReq = webResgisterAndForget.getString(R.string.custom_scdx_wap_url_key_word_registerreq);
            
            // The first matching keyword wins, so a URL containing both the login and relogin
            // keywords goes to interceptLogin.
            if (url.contains(keyWordLogin)) {
                try {
                    webResgisterAndForget.interceptLogin(url);
                } catch (UnsupportedEncodingException e) {
                    LogApi.e("ACT_WebResgisterAndForget", "onPageStarted -> doInterceptLogin " + e.getMessage());
                }
            } else if (url.contains(keyWordRelogin)) {
                webResgisterAndForget.interceptResetPassword(url);
            } else if(url.contains(keyWordGetCodeReq)){
                webResgisterAndForget.loadSmsUrl(url);
            } else if(url.contains(keyWordRegisterReq)) {
                try {
                    webResgisterAndForget.interceptRegister(url);
                } catch (UnsupportedEncodingException e) {
                    LogApi.e("ACT_WebResgisterAndForget", "onPageStarted -> doInterceptRegist " + e.getMessage());
                }
            } else {
                // Every non-intercepted page, including the start page and each later navigation,
                // runs another network check and probe.
                webResgisterAndForget.checkNetworkAndLoad();
            }
        }
}
