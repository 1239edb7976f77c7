/*
 * Share-screen variant that shows the configured share address in a WebView, with the title,
 * description and address read from DM config. loadShareUrl either shows a no-network error tip,
 * or shows a loading tip and submits ShareUrlCheckRunnable to the TaskExecutor. isUrlValid is a
 * blocking HTTP probe, so it cannot run on the Android main thread. A local-broadcast receiver for
 * a callback action is registered in bindEvents and removed in onDestroy, and the package-private
 * fields let the listener, receiver and web client classes, which are given this activity, read
 * and update the page state.
 */
package com.huawei.rcs.modules.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.ClipboardManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.common.widget.XSWTipsBarController;
import com.huawei.rcs.common.widget.XSWTipsBarView;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.component.base.widegt.TitlebarActionListener;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.huawei.xs.widget.base.util.TaskExecutor;
import com.lorvetix.vtalk.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ACT_MoreShareForSCDX extends ACT_Base {

    final String logTag = this.getClass().getName();

    int errorCount = 0;

    boolean loadedFlag = true;

    /**
     * Set false by loadShareUrl when there is no network, and true when it starts the URL check.
     */
    boolean pageLoading = true;

    XSWTipsBarController tipsController;

    String shareAddress;

    String shareTitle;

    String shareDescription;

    boolean resumed;

    ClipboardManager clipboard;

    private XSPTitlebarView titleBar;

    private XSWTipsBarView tipsBarView;

    private WebView webView;

    private final TitlebarActionListener titleBarListener = new ShareForScdxTitleBarListener(this);

    private final BroadcastReceiver callbackReceiver = new ShareForScdxResultReceiver(this);

    final IntentHandler shareListener = new ShareForScdxEventListener(this);

    final void loadShareUrl() {

        // When getNetworkStatus returns 4, nothing is loaded; the red no-network tip is shown
        // instead and pageLoading is set false.
        if (this.getNetworkStatus() == 4) {
            this.pageLoading = false;
            this.tipsController.showTipsBar(R.drawable.common_tips_error_icon, R.string.login_no_network, R.color.rcs_red, R.string.login_failed_msg_detail, R.color.rcs_red,
                    true, new Object[]{0});
        } else {
            this.pageLoading = true;
            this.tipsController.showTipsProgress(R.string.loading);
            TaskExecutor.getInstance().submitTask(new ShareUrlCheckRunnable(this));
        }

    }

    /**
     * Returns true only for a 200 response. Redirects are not followed, so a server answering 302
     * gives false, as do a malformed URL and any I/O error. The connection is disconnected in
     * every case.
     */
    final boolean isUrlValid(String validUrl) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(validUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setInstanceFollowRedirects(false);
            int code = connection.getResponseCode();
            if (code == 200) {
                return true;
            } else {
                return false;
            }
        } catch (MalformedURLException ex) {
            LogApi.i(this.logTag, "urlValidate -> " + ex.getMessage());
            return false;
        } catch (IOException ex) {
            LogApi.i(this.logTag, "urlValidate -> " + ex.getMessage());
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void initViews() {
        this.setContentView(R.layout.more_share_for_scdx);
        this.webView = (WebView) this.findViewById(R.id.more_share_web);
        this.titleBar = (XSPTitlebarView) this.findViewById(R.id.more_share_titlebar);
        this.tipsBarView = (XSWTipsBarView) this.findViewById(R.id.more_share_tips_bar);
    }

    @Override
    protected void initDatas() {

        // This is the legacy android.text ClipboardManager, cast from the clipboard system
        // service.
        this.clipboard = (ClipboardManager) this.mContext.getSystemService(Context.CLIPBOARD_SERVICE);

        this.tipsController = new XSWTipsBarController(this.tipsBarView);

        this.shareTitle = SysApi.getDMConfig("./HuaweiExt/Common/VideoCallSharingTitle");
        this.shareDescription = SysApi.getDMConfig("./HuaweiExt/Common/VideoCallSharingDescription");
        this.shareAddress = SysApi.getDMConfig("./HuaweiExt/Common/VideoCallSharingAddrForAndroid");

        // loadUrl is called before the settings and the ShareWebViewClient below are applied.
        this.webView.loadUrl(this.shareAddress);
        WebSettings setting = this.webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setBuiltInZoomControls(true);
        setting.setSupportMultipleWindows(true);
        setting.setSupportZoom(false);
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Password saving and file access are switched off for this WebView.
        setting.setSavePassword(false);
        setting.setAllowFileAccess(false);

        this.webView.setWebViewClient(new ShareWebViewClient(this));
    }

    @Override
    protected void bindEvents() {
        this.titleBar.setOnTitleBarClickEvent(this.titleBarListener);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(this.callbackReceiver, new IntentFilter("com.huawei.jialeshi.modules.more.biz.wx.callback"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in bindEvents, so the receiver cannot
        // outlive the activity.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(this.callbackReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumed is cleared on every resume.
        this.resumed = false;
    }

}
