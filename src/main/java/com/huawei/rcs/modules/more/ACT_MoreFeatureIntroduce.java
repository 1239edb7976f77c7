/*
 * Shows a web page in a screen with a title bar, taking the page address from the launching
 * intent's "URL_DATA_STRING" extra. initViews inflates the layout, finds the title bar and
 * WebView, and turns on JavaScript. initDatas and bindEvents dereference those views, so initViews
 * must run before them. initDatas attaches the two client objects and loads the page, and
 * bindEvents makes the title bar's left button close the screen. Page confirm() calls become a
 * blocking dialog and alert() calls become a toast, and the WebView is torn down in onDestroy.
 */
package com.huawei.rcs.modules.more;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.log.LogApi;
import com.huawei.xs.component.base.widegt.TitlebarActionListener;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.lorvetix.vtalk.R;

public class ACT_MoreFeatureIntroduce extends ACT_Base{

    private final String tag = this.getClass().getName();
    private XSPTitlebarView titleBar;
    
    String url;
    WebView webView;

    
    class WebChromeClientImpl extends WebChromeClient {

        Context context;

        public WebChromeClientImpl(Context context) {
            this.context = context;
        }

        /**
         * Returning true tells the WebView this method handles the prompt, so the page's confirm()
         * waits until a button calls confirm or cancel on jsResult. setCancelable(false) keeps
         * Back from closing the dialog without resolving the result. The message text arrives in
         * s1.
         */
        public boolean onJsConfirm(WebView webview, String s, String s1,
                final JsResult jsResult) {

            
            new AlertDialog.Builder(ACT_MoreFeatureIntroduce.this).setMessage(s1)
                    .setPositiveButton(R.string._general_btn_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialoginterface, int i) {
                            jsResult.confirm();
                        }
                    })
                    .setNegativeButton(R.string._general_btn_cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialoginterface, int i) {
                            jsResult.cancel();
                        }
                    }).setCancelable(false).show();
            return true;
        }

        public boolean onJsAlert(WebView webview, String s, String s1,
                JsResult jsresult) {

            // The alert text appears as a toast and is confirmed right away, so the page's script
            // continues without waiting for the user.
            Toast.makeText(ACT_MoreFeatureIntroduce.this, s1, Toast.LENGTH_SHORT).show();
            jsresult.confirm();

            return true;
        }
        
    }
    
    class FeatureWebViewClient extends WebViewClient {
        FeatureWebViewClient(Context ctx) {
            this.context = ctx;
        }
        public void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler,
                android.net.http.SslError sslerror) {
            // Refuse pages whose certificate cannot be verified
            sslerrorhandler.cancel();
        }

        public void onPageFinished(WebView webview, String s) {
            LogApi.d(tag, "webview:onPageFinished:" + s);
            super.onPageFinished(webview, s);
        }
        
        Context context;
    }

    class TitleBarClickListener
    implements TitlebarActionListener{

        ACT_MoreFeatureIntroduce act;

        TitleBarClickListener(ACT_MoreFeatureIntroduce act) {
            this.act = act;
        }

        public void onRightClick(View v) {
        }


        public void onTitleClick(View v) {
        }

        /**
         * Only the left button acts; the right and title clicks do nothing.
         */
        public void onLeftClick(View v) {
            act.finishActivity();
        }
    }

    final void finishActivity() {
        finish();
    }


    @Override
    protected void bindEvents() {
        titleBar.setOnTitleBarClickEvent(new TitleBarClickListener(this));
    }



    @Override
    protected void initDatas() {
        webView.setWebChromeClient(new WebChromeClientImpl(this));
        webView.setWebViewClient(new FeatureWebViewClient(this));
        url = getIntent().getStringExtra("URL_DATA_STRING");
        LogApi.d(this.tag, "initData(), loadUrlString = " + url);
        // With no extra, url is null and nothing is loaded, so the screen stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }



    @Override
    protected void initViews() {

        setContentView(R.layout.more_activity_006_favourites);

        titleBar = (XSPTitlebarView)findViewById(R.id.more_favourites_titleLayout);
        webView = (WebView)findViewById(R.id.setting_webview);
        // JavaScript must be on for the page's confirm() and alert() calls to reach
        // WebChromeClientImpl.
        webView.getSettings().setJavaScriptEnabled(true);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy, and webView must not be used after destroy.
        webView.setVisibility(View.GONE);
        webView.removeAllViews();
        webView.destroy();
    }

}
