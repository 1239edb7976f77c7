/*
 * Displays either a remote page or an inline HTML string in a WebView, depending on extras in the
 * launching intent. initViews inflates the layout, marks the window secure, wires the title bar
 * and finds the tips bar and WebView. initDatas, which relies on those views, reads the action,
 * url and title, then loads by URL or as markup and applies the WebView settings. loadContent
 * checks network status and either shows an error tips bar or shows progress and submits a
 * background check task. isUrlReachable is a blocking HTTP probe, and onDestroy clears every
 * cookie.
 */
package com.huawei.rcs.modules.more;

import android.content.Intent;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.common.widget.XSWTipsBarController;
import com.huawei.rcs.common.widget.XSWTipsBarView;
import com.huawei.rcs.log.LogApi;
import com.huawei.xs.component.base.widegt.TitlebarActionListener;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.base.util.TaskExecutor;
import com.lorvetix.vtalk.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * webview
 */
public class ACT_MoreShareWeb extends ACT_Base {
    private static final String TAG = "ACT_WebResgisterAndForget";

    private WebView webView;
    private String title;
    /**
     * Holds a web address for the URL actions, but raw HTML markup for "intent_action_html".
     */
    String url;

    private XSPTitlebarView titleBar;
    private XSWTipsBarView tipsBarView;
    XSWTipsBarController tipsBarController;
    /**
     * Set to true only when the content came from an HTML string; it stays false if no action
     * matched.
     */
    Boolean isHtmlMode = false;

    private final TitlebarActionListener titleBarListener = new ShareWebTitleBarListener(this);

    /**
     * Both flags start true and are package-visible; this class updates only networkAvailable, in
     * loadContent.
     */
    boolean pageLoaded = true;
    boolean networkAvailable = true;

    final void loadContent() {
        int netStatus = getNetworkStatus();

        // 4: no network
        if (netStatus == 4) {
            networkAvailable = false;
            tipsBarController.showTipsBar(R.drawable.common_tips_error_icon, R.string.login_no_network,
                    R.color.rcs_red, R.string.login_failed_msg_detail, R.color.rcs_red, true, new Object[]{0});
        } else {
            // The check is submitted to TaskExecutor, so this method returns without waiting for
            // it and the progress tips stay visible in the meantime.
            networkAvailable = true;
            tipsBarController.showTipsProgress(R.string.loading);

            RegisterWebUrlCheckRunnable r = new RegisterWebUrlCheckRunnable(this);
            TaskExecutor.getInstance().submitTask(r);
        }
    }

    @Override
    protected void bindEvents() {
        webView.setWebViewClient(new RegisterWebViewClient(this));
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void initDatas() {
        Intent intent = getIntent();
        // getExtras() must be non-null and the action extra must be present, because action.equals
        // is called on it; otherwise a NullPointerException is thrown.
        final String action = intent.getExtras().getString("intent_action.more");
        url = intent.getExtras().getString("url");
        title = intent.getExtras().getString("title");
        LogApi.d(TAG, "---> web  url:" + url + "   title:" + title);

        // Every flag also needs a non-empty url and title, so "intent_action_url" with an empty
        // title loads nothing, while the title and settings below are still applied.
        Boolean intentOnline = action.equals("intent_action_question") && !TextUtils.isEmpty(url)
                && !TextUtils.isEmpty(title);
        Boolean intentOnLine2 = action.equals("intent_action_function") && !TextUtils.isEmpty(url)
                && !TextUtils.isEmpty(title);
        Boolean intentUrl = action.equals("intent_action_url") && !TextUtils.isEmpty(url)
                && !TextUtils.isEmpty(title);
        Boolean intentHtml = action.equals("intent_action_html") && !TextUtils.isEmpty(url)
                && !TextUtils.isEmpty(title);

        titleBar.setTitle(title);
        // Three actions share URL loading; with no match the WebView stays blank.
        if (intentOnline || intentOnLine2 || intentUrl) {
            webView.loadUrl(url);
            isHtmlMode = false;
            LogApi.d(TAG, "---->intentUrl：" + url);
        } else if (intentHtml) {
            LogApi.d(TAG, "---->intent html");
            isHtmlMode = true;
            // A null base URL is passed, so the markup loads with no origin to resolve relative
            // links against.
            webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
            webView.setWebChromeClient(new WebChromeClient());
        }

        // Zoom support is off even though built-in zoom controls are on, nothing is cached,
        // passwords are not saved and file access is disabled.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setSupportZoom(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);
    }


    /**
     * Returns true only on HTTP 200; malformed URLs and I/O errors are logged and give false. It
     * blocks on network I/O, which Android forbids on the main thread.
     */
    final boolean isUrlReachable(final String urlString) {
        HttpURLConnection con = null;
        try {
            URL url = new URL(urlString);
            con = (HttpURLConnection) url.openConnection();
            // Redirects are disabled on this connection only, so a redirect does not count as
            // reachable.
            con.setInstanceFollowRedirects(false);
            int responseCode = con.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                return true;
            }
        } catch (MalformedURLException e) {
            LogApi.i(TAG, "urlValidate -> " + e.getMessage());
        } catch (IOException e) {
            LogApi.i(TAG, "urlValidate -> " + e.getMessage());
        } finally {
            // con is null if the URL was malformed or openConnection failed, so disconnect runs
            // only for a connection that was actually opened.
            if (con != null) {
                con.disconnect();
            }
        }
        return false;
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.more_share_web);

        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        titleBar = (XSPTitlebarView) this.findViewById(R.id.my_web_titleLayout);
        titleBar.setOnTitleBarClickEvent(titleBarListener);

        tipsBarView = (XSWTipsBarView) findViewById(R.id.webview_tips_bar);
        // loadContent uses this controller, so it must not run before initViews.
        tipsBarController = new XSWTipsBarController(tipsBarView);
        webView = (WebView) findViewById(R.id.wb);
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On older Android versions a CookieSyncManager must exist before CookieManager is used;
        // removeAllCookie then clears every cookie the app holds, not only this page's.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
    }

}
