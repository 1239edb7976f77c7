/*
 * Shows an introduction page that is either a WebView loading a configured URL or a static scroll
 * view with a background image. initViews makes that choice from the "custom_version" property
 * and, on the web path, loads the URL, applies settings and attaches a client. loadContent checks
 * network status and shows either an error tips bar or progress while a check task runs on
 * TaskExecutor. isUrlReachable is a blocking probe, and onDestroy clears every cookie.
 */
package com.huawei.rcs.modules.more;

import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.common.UTIL_Customize;
import com.huawei.rcs.common.widget.XSWTipsBarController;
import com.huawei.rcs.common.widget.XSWTipsBarView;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.huawei.xs.widget.base.util.TaskExecutor;
import com.lorvetix.vtalk.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 *
 * 精彩回放
 *
 */

public class ACT_MoreWonderful extends ACT_Base {
    private static final String TAG = "ACT_MoreWonderful";

    private WebView webView;
    private RelativeLayout webLayout;
    private ScrollView scrollView;
    String url;

    private XSPTitlebarView titleBar;

    private XSWTipsBarView tipsBarView;
    XSWTipsBarController tipsBarController;

    /**
     * Package-visible; this class only ever sets it to false.
     */
    Boolean webMode = false;

    /**
     * Both start true; only networkAvailable is updated here, in loadContent.
     */
    boolean pageLoaded = true;
    boolean networkAvailable = true;

    final void close() {
        finish();
    }

    /**
     * Only HTTP 200 counts as reachable. Malformed URLs and I/O errors return false. This does
     * blocking network I/O. Redirects are not followed, so a redirect does not count as reachable.
     */
    final boolean isUrlReachable(final String urlString) {
        try {
            URL url = new URL(urlString);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            // Without this, HttpURLConnection follows redirects itself and a redirected URL ending
            // at 200 would count as reachable.
            con.setInstanceFollowRedirects(false);
            try {
                int responseCode = con.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    return true;
                }
            } finally {
                // Runs for every response code, but a failure in openConnection skips it because
                // no connection was assigned yet.
                con.disconnect();
            }
        } catch (MalformedURLException e) {
            LogApi.i(TAG, "urlValidate -> " + e.getMessage());
        } catch (IOException e) {
            LogApi.i(TAG, "urlValidate -> " + e.getMessage());
        }
        return false;
    }

    final void loadContent() {
        int netStatus = getNetworkStatus();

        // 4: no network
        if (netStatus == 4) {
            networkAvailable = false;
            tipsBarController.showTipsBar(R.drawable.common_tips_error_icon, R.string.login_no_network,
                    R.color.rcs_red, R.string.login_failed_msg_detail, R.color.rcs_red, true, new Object[]{0});
        } else {
            // The check is submitted and this method returns at once; progress stays shown until
            // something else updates the tips bar.
            networkAvailable = true;
            tipsBarController.showTipsProgress(R.string.loading);

            WonderfulUrlCheckRunnable r = new WonderfulUrlCheckRunnable(this);
            TaskExecutor.getInstance().submitTask(r);
        }
    }

    @Override
    protected void bindEvents() {
        titleBar.setOnTitleBarClickEvent(new WonderfulTitleBarListener(this));
    }

    @Override
    protected void initDatas() {
        // Only the title is set here; all content choices happen in initViews.
        titleBar.setTitle(getString(R.string.str_more_base_settings_005_more_wonderful));
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.more_activity_005_base_005_more_wonderful);

        webLayout = (RelativeLayout) findViewById(R.id.more_wonderful_web_layout);
        scrollView = (ScrollView) findViewById(R.id.more_wonderful_sviv);
        titleBar = (XSPTitlebarView) this.findViewById(R.id.more_wonderful_titleLayout);

        // The "reminder_CheckBox" preference in the named preference file picks the background
        // image; when absent it defaults to false, giving the no-care image.
        if (AppPreferences.getPreferences(this, "com.huawei.rcs.common.APP_RCS").getBoolean("reminder_CheckBox", false)) {
            ((ImageView) findViewById(R.id.more_wonderful_bg_iv)).setImageResource(R.drawable.more_wonderful_bg);
        } else {
            ((ImageView) findViewById(R.id.more_wonderful_bg_iv)).setImageResource(R.drawable.more_wonderful_bg_no_care);
        }

        tipsBarView = (XSWTipsBarView) findViewById(R.id.more_wonderful_tips_bar_more);
        tipsBarController = new XSWTipsBarController(tipsBarView);
        webView = (WebView) findViewById(R.id.wb_more);

        // Read from device management config; it can be empty, which the web path handles below.
        url = SysApi.getDMConfig("./HuaweiExt/Common/VideoCallIntroductionAddrForAndroid");

        String request = UTIL_Customize.getProperty("custom_version");
        // Only "1" switches to the web layout. For null or any other value the scroll view keeps
        // its layout visibility, nothing is loaded and no WebViewClient is set.
        if ("1".equals(request)) {
            webLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            // 读取TMS配置， 如果读不到取默认值
            if (TextUtils.isEmpty(url)) {
                LogApi.d(TAG, " TMS readload url is null, use common url.");
                url = "http://portal.example/intro/index.html";
            }
            webView.loadUrl(url);
            webMode = false;
            LogApi.d(TAG, "---->intentUrl：" + url);

            // Settings are applied after loadUrl was called; unlike a no-cache setup this uses the
            // default cache mode, and file access and password saving stay disabled.
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setSupportMultipleWindows(true);
            webSettings.setSupportZoom(false);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.setSavePassword(false);
            webSettings.setAllowFileAccess(false);

            webView.setWebViewClient(new WonderfulWebViewClient(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A CookieSyncManager is created first because older Android versions require it before
        // CookieManager is used; removeAllCookie then clears all app cookies.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
    }

}
