/*
 * Shows a gift-query page in a WebView under a title bar and a tips bar. initViews finds the three
 * views. initDatas loads the fixed query address and wraps the tips bar in a controller.
 * bindEvents attaches the title-bar listener and web client built in the constructor, starts a
 * QueryGiftTask, and sets the WebView options. initDatas and bindEvents use fields set by
 * initViews, so initViews must run first.
 */
package com.huawei.rcs.modules.more;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.common.widget.XSWTipsBarController;
import com.huawei.rcs.common.widget.XSWTipsBarView;
import com.huawei.xs.component.base.widegt.TitlebarActionListener;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.lorvetix.vtalk.R;

public class ACT_MoreSystemMessage extends ACT_Base {

    final String tag = this.getClass().getName();

    private XSPTitlebarView titleBar;
    private XSWTipsBarView tipsBar;
    XSWTipsBarController tipsBarController;
    WebView webView;
    private final String queryGiftUrl = "http://203.0.113.10:9000/AppManagerSupport/web/queryGift?phone=$phone&iter=$iter&rad=$rad";
    private final String key = "<SIGNING_KEY>";

    private final TitlebarActionListener titleBarListener;
    private final WebViewClient webViewClient;

    /**
     * The listener and client are created once per activity instance, so bindEvents reuses the
     * same objects every time it runs.
     */
    public ACT_MoreSystemMessage() {
        this.titleBarListener = new SystemMessageTitleBarListener(this);
        this.webViewClient = new SystemMessageWebViewClient(this);
    }

    @Override
    protected void bindEvents() {
        this.titleBar.setOnTitleBarClickEvent(this.titleBarListener);

        // A new task bound to this activity starts each time bindEvents runs.
        new QueryGiftTask(this).execute();

        this.webView.setWebViewClient(this.webViewClient);
        WebSettings webSettting = this.webView.getSettings();
        webSettting.setJavaScriptEnabled(true);
        webSettting.setBuiltInZoomControls(true);
        webSettting.setSupportMultipleWindows(true);
        webSettting.setSupportZoom(false);
    }

    @Override
    protected void initDatas() {
        this.webView.loadUrl(queryGiftUrl);

        // tipsBar is null until initViews has found it, so the controller would wrap null if this
        // ran first.
        this.tipsBarController = new XSWTipsBarController(this.tipsBar);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.more_activity_system_message);
        this.titleBar = (XSPTitlebarView) findViewById(R.id.more_system_message_titlebar);
        this.tipsBar = (XSWTipsBarView) findViewById(R.id.more_system_message_tips_bar);
        this.webView = (WebView) findViewById(R.id.more_system_message_webview);
    }

}
