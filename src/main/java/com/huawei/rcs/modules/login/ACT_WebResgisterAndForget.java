/*
 * Hosts a WebView that loads a registration page or a password-reset page, chosen by the
 * "intent_action" extra, and lets PageInterceptClient inspect every page start. When a started URL
 * contains one of four resource keywords, an intercept method stops the load and parses the query
 * string. It then either loads a rebuilt URL, with its placeholders replaced by an IV and a
 * combined parameter string, or finishes back to ACT_Login with phone and password extras. Any
 * other URL triggers a network check and a reachability probe, whose flags onPageFinished reads to
 * show or hide the tips bar. initViews must run before initUrlAndLoad, and cookies are cleared on
 * destroy.
 */
package com.huawei.rcs.modules.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.huawei.rcs.common.widget.XSWTipsBarController;
import com.huawei.rcs.common.widget.XSWTipsBarView;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.system.SysApi;
import com.huawei.rcs.system.SysJointInfo;
import com.huawei.xs.component.base.widegt.TitlebarActionListener;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.huawei.xs.widget.base.util.TaskExecutor;
import com.lorvetix.vtalk.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ACT_WebResgisterAndForget extends Activity {
    private WebView webView;
    /**
     * Set by initUrlAndLoad and returned to ACT_Login as "PARAM_COME_FROM_REGISTER" by
     * returnToLogin.
     */
    private boolean isRegisterMode = false;
    private final TitlebarActionListener titleBarListener = new TitleBarClickListener(this);
    /**
     * The start URL built in initUrlAndLoad; UrlCheckTask probes this value, not the URL of the
     * page that just started. It stays null if the action matches neither register nor forgotpwd.
     */
    String url;
    /**
     * Written by UrlCheckTask and read in onPageFinished; starting at true means a page that
     * finishes before any probe completes shows no load error.
     */
    boolean isUrlReachable = true;
    /**
     * Set by checkNetworkAndLoad; while false, onPageFinished leaves the no-network tips bar in
     * place.
     */
    boolean isNetworkAvailable = true;
    /**
     * scheme and ipPort prefix every page path; they are set in initUrlAndLoad and reused by the
     * intercept methods.
     */
    private String scheme = "";
    private String ipPort = "";
    XSWTipsBarController tipsBarController;
    private XSPTitlebarView titleBarView;
    private XSWTipsBarView tipsBarView;

    /**
     * Formats 0..99 as two characters for the length fields, e.g. 7 gives "07" and 42 gives "42";
     * any value above 99 gives an empty string.
     */
    public static String padTwoDigits(int num) {
        if (num > 99)
            return "";
        if (num < 10) {
            return "0" + num;
        } else {
            return new StringBuilder(String.valueOf(num)).toString();
        }
    }

    /**
     * A disconnected device reports 4, and checkNetworkAndLoad treats 4 as offline.
     */
    private int getCurrentNetworkType() {
        return SysApi.NetUtils.isNetworkAvailable(this) ? SysApi.NetUtils.getNetworkType(this) : 4;
    }

    /**
     * Handles the get-code request. The current load is stopped so the page's own request does not
     * go out. Phone, src and nonce are copied from the query into a SysJointInfo, and the other
     * fields are left empty with lengths "00". The result of EncryptJointData in mode 0 then fills
     * the SMS page URL.
     */
    void loadSmsUrl(String url) {
        webView.stopLoading();

        String keyPhone = getString(R.string.custom_scdx_wap_url_common_key_phone);
        String keySrc = getString(R.string.custom_scdx_wap_url_common_key_src);
        String keyNonce = getString(R.string.custom_scdx_wap_url_common_key_nonce);

        Map<String, String> paramSMS = parseQueryParams(url);
        SysJointInfo param = new SysJointInfo();
        // Each substring(0, 4) needs CreatRandAesIv to return at least four characters, otherwise
        // it throws.
        param.Param_A = SysApi.CreatRandAesIv().substring(0, 4);
        param.Param_B = SysApi.CreatRandAesIv().substring(0, 4);
        param.Param_C = "";
        param.AesKey = getString(R.string.custom_scdx_wap_url_sms_enc_key);
        // The same AesIv value later replaces the rad placeholder in the URL, so the server gets
        // the IV that went into the joint data.
        param.AesIv = SysApi.CreatRandAesIv();
        // A key missing from the query leaves the field null here.
        param.Phone = paramSMS.get(keyPhone);
        param.Fix = getString(R.string.custom_scdx_wap_url_sms_fix);
        param.Param_SRC = paramSMS.get(keySrc);
        param.Nonce = paramSMS.get(keyNonce);
        param.Passwd = "";
        param.PasswdLen = padTwoDigits(0);
        param.AppID = "";
        param.SmsCode = "";
        param.InviteCode = "";
        param.InviteCodeLen = padTwoDigits(0);
        String cStr = SysApi.EncryptJointData(0, param);
        LogApi.i("END_TAG", "END 0 C param = " + cStr);
        if (!TextUtils.isEmpty(cStr)) {
            String smsUrl = scheme + ipPort + getString(R.string.custom_scdx_wap_url_sms);
            String keyRad = getString(R.string.custom_scdx_wap_url_common_value_rad);
            String keyParam = getString(R.string.custom_scdx_wap_url_common_value_param);
            // replace swaps every occurrence of each placeholder: first the rad placeholder
            // becomes the IV, then the param placeholder becomes cStr.
            String finalSMS = smsUrl.replace(keyRad, param.AesIv).replace(keyParam, cStr);
            webView.loadUrl(finalSMS);
        } else {
            LogApi.i("END_TAG", "END 0 C param is empty, return!");
            tipsBarController.showTipsBar(R.drawable.common_tips_error_icon, R.string.loading_fail,
                    R.color.rcs_red, 0, R.color.rcs_red, true, new Object[] {0});
        }
    }

    /**
     * Always finishes the activity. The result is set only for a non-empty phone; otherwise the
     * caller gets the default RESULT_CANCELED and none of these extras.
     */
    private void returnToLogin(String phone, String pwd) {
        Intent intent = new Intent(this, ACT_Login.class);

        String keyPhone = getString(R.string.custom_scdx_wap_url_common_key_phone);
        String keyPwd = getString(R.string.custom_scdx_wap_url_common_key_pwd);

        intent.putExtra(keyPhone, phone);
        intent.putExtra(keyPwd, pwd);
        if (!TextUtils.isEmpty(phone)) {
            intent.putExtra("PARAM_COME_FROM_REGISTER", isRegisterMode);
            this.setResult(Activity.RESULT_OK, intent);
        }
        this.finish();
    }

    /**
     * Called for every page start that no keyword intercepts, and never stops that load. Offline,
     * it only sets the flag and shows the error bar. Online, it shows progress and submits a probe
     * of the start URL.
     */
    final void checkNetworkAndLoad() {
        if (getCurrentNetworkType() == 4) {
            isNetworkAvailable = false;
            tipsBarController.showTipsBar(R.drawable.common_tips_error_icon, R.string.login_no_network,
                    R.color.rcs_red, R.string.login_failed_msg_detail, R.color.rcs_red, true,
                    new Object[] {0});
        } else {
            isNetworkAvailable = true;
            tipsBarController.showTipsProgress(R.string.loading);
            TaskExecutor.getInstance().submitTask(new UrlCheckTask(this));
        }
    }

	/**
	 * Reads phone, pwd and rad from the query. pwd is decrypted with the resource key and rad only
	 * when both are non-empty; otherwise an empty password is returned. An
	 * UnsupportedEncodingException from getBytes reaches onPageStarted after the load has already
	 * been stopped.
	 */
	final void interceptLogin(String url)
			throws UnsupportedEncodingException {
        webView.stopLoading();
        final String keyPhone = getString(R.string.custom_scdx_wap_url_common_key_phone);
        final String keyPwd = getString(R.string.custom_scdx_wap_url_common_key_pwd);
        final String keyRad = getString(R.string.custom_scdx_wap_url_common_key_rad);

        Map<String, String> paramThrd = parseQueryParams(url);
        String phone = paramThrd.get(keyPhone);
        String pwd = paramThrd.get(keyPwd);
        String rad = paramThrd.get(keyRad);
        String pwdFinal = "";
        if(TextUtils.isEmpty(pwd) || TextUtils.isEmpty(rad)){
			pwdFinal = "";
		}else{
			final String keyPwdDec = getString(R.string.custom_scdx_wap_url_login_dec_key);
			pwdFinal = SysApi.aes128cbcDecryptData(pwd.getBytes("UTF-8"), keyPwdDec, rad);
		}

        returnToLogin(phone, pwdFinal);
    }

    /**
     * ipPort comes from the "SCDX_IP_PORT" preference and falls back to the resource value when
     * empty. Expects the launching intent to carry an "intent_action" extra. Register mode sets
     * the register title and path; forgotpwd clears the flag and uses the reset path.
     */
    private void initUrlAndLoad() {
        scheme = getString(R.string.custom_scdx_wap_scheme);
        ipPort = AppPreferences.getPreferences(this, "com.huawei.rcs.common.APP_RCS")
                .getString("SCDX_IP_PORT", "");
        if (TextUtils.isEmpty(ipPort)) {
            ipPort = getString(R.string.custom_scdx_wap_ipport);
        }
        Intent intentPre = getIntent();
        Bundle bundleIn = intentPre.getExtras();
        String action = bundleIn.getString("intent_action");
        if (action.equals("intent_action_register")) {
            isRegisterMode = true;
            titleBarView.setTitle(getString(R.string.login_register));
            String url_prefix = scheme + ipPort + getString(R.string.custom_scdx_wap_url_regist);
            url = url_prefix;
        } else if (action.equals("intent_action_forgotpwd")) {
            isRegisterMode = false;
            titleBarView.setTitle(getString(R.string.forget_password_title));
            String url_prefix = scheme + ipPort + getString(R.string.custom_scdx_wap_url_resetpwd);
            url = url_prefix;
        }
        webView.loadUrl(url);
        LogApi.d("ACT_WebResgisterAndForget", "---->intentUrl：" + url);
    }

    /**
     * Decrypts the password and SMS code with the fixed key and IV resources, so it expects both
     * query keys to be present. The invite code falls back to a default resource. The fields go
     * into a SysJointInfo with three random four-character prefixes, and EncryptJointData runs in
     * mode 1. A non-empty result loads the registration URL.
     */
    final void interceptRegister(String url)
            throws UnsupportedEncodingException {
        webView.stopLoading();

        String keyDecRegistKey = getString(R.string.custom_scdx_wap_url_reg_dec_key);
        String keyDecRegistVi = getString(R.string.custom_scdx_wap_url_reg_dec_iv);

        String keyPhone = getString(R.string.custom_scdx_wap_url_common_key_phone);
        String keyPwd = getString(R.string.custom_scdx_wap_url_common_key_pwd);
        String keyCode = getString(R.string.custom_scdx_wap_url_common_key_code);
        String keyInviteCode = getString(R.string.custom_scdx_wap_url_common_key_invitecode);

        Map<String, String> paramReg = parseQueryParams(url);
        String pwdStr = SysApi.aes128cbcDecryptData(paramReg.get(keyPwd).getBytes("UTF-8"), keyDecRegistKey, keyDecRegistVi);
        String codeStr = SysApi.aes128cbcDecryptData(paramReg.get(keyCode).getBytes("UTF-8"), keyDecRegistKey, keyDecRegistVi);
        // Only whether the code decrypted to something is logged; the value is masked.
        LogApi.i("END_TAG", "END 1 D code = " + (TextUtils.isEmpty(codeStr) ? "" : "***"));
        String invite = paramReg.get(keyInviteCode);
        String iCode = getString(R.string.custom_scdx_wap_url_reg_invite_code);
        // An absent or empty invite parameter keeps the default resource string.
        if(!TextUtils.isEmpty(invite)){
			iCode = SysApi.aes128cbcDecryptData(invite.getBytes("UTF-8"), keyDecRegistKey, keyDecRegistVi);
		}
        LogApi.i("END_TAG", "END 1 D iCode = " + iCode);

        SysJointInfo param = new SysJointInfo();

        param.Param_A = SysApi.CreatRandAesIv().substring(0, 4);
        param.Param_B = SysApi.CreatRandAesIv().substring(0, 4);
        param.Param_C = SysApi.CreatRandAesIv().substring(0, 4);
        param.AesKey = getString(R.string.custom_scdx_wap_url_reg_enc_key);
        param.AesIv = SysApi.CreatRandAesIv();
        param.Phone = paramReg.get(keyPhone);
        param.Passwd = pwdStr;
        // An 8-character password gives "08"; above 99 characters the field becomes empty.
        param.PasswdLen = padTwoDigits(pwdStr.length());
        param.Fix = getString(R.string.custom_scdx_wap_url_reg_fix);
        param.SmsCode = codeStr;
        param.InviteCode = iCode;
        param.InviteCodeLen = padTwoDigits(0);
        param.AppID = "";
        param.Nonce = "";
        param.Param_SRC = "";
        // InviteCodeLen stays "00" whenever iCode equals the default resource, including a
        // decrypted invite that happens to match it. A different 6-character code gives "06".
        if (!getString(R.string.custom_scdx_wap_url_reg_invite_code).equals(iCode))
            param.InviteCodeLen = padTwoDigits(iCode.length());

        String cStr = SysApi.EncryptJointData(1, param);
        LogApi.i("END_TAG", "END COMBINE 1 param = " + (TextUtils.isEmpty(cStr) ? "" : "***"));

        if (!TextUtils.isEmpty(cStr)) {
            String registUrl = scheme + ipPort + getString(R.string.custom_scdx_wap_url_reg);
            String keyRad = getString(R.string.custom_scdx_wap_url_common_value_rad);
            String keyParam = getString(R.string.custom_scdx_wap_url_common_value_param);
            String finalRegist = registUrl.replace(keyRad, param.AesIv).replace(keyParam, cStr);
            webView.loadUrl(finalRegist);
        } else {
            LogApi.i("END_TAG", "END 1 C param is empty, return!");
            tipsBarController.showTipsBar(R.drawable.common_tips_error_icon, R.string.loading_fail,
                    R.color.rcs_red, 0, R.color.rcs_red, true, new Object[] {0});
        }
    }

    /**
     * Binds the title bar, tips bar and web view that initUrlAndLoad and the intercept methods
     * use. JavaScript is on, caching is off, saved passwords and file access are off, and zoom is
     * disabled even though the built-in controls are enabled.
     */
    private void initViews() {
        titleBarView = (XSPTitlebarView) findViewById(R.id.my_web_titleLayout);

        titleBarView.setOnTitleBarClickEvent(titleBarListener);
        this.tipsBarView = ((XSWTipsBarView) findViewById(R.id.webview_tips_bar));
        this.tipsBarController = new XSWTipsBarController(this.tipsBarView);

        webView = (WebView) findViewById(R.id.wb);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setSupportZoom(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);

        webView.setWebViewClient(new PageInterceptClient(this));
    }

    /**
     * Only the phone goes back; the password extra is null.
     */
    final void interceptResetPassword(String url) {
        webView.stopLoading();

        String keyPhone = getString(R.string.custom_scdx_wap_url_common_key_phone);
        Map<String, String> paramPhone = parseQueryParams(url);
        String phone = paramPhone.get(keyPhone);

        returnToLogin(phone, null);
    }

    /**
     * Returns the text between the first and second '?', e.g. "a?x=1?y=2" gives "x=1". Returns
     * null when there is no '?', when nothing follows it ("a?" splits to one piece) or when the
     * URL is a single character.
     */
    private String extractQuery(String url) {
        String[] split = url.split("[?]");
        String paramsStr = "";
        if ((url.length() > 1) && (split.length > 1) && split[1] != null) {
            paramsStr = split[1];
        } else {
            return null;
        }
        return paramsStr;
    }

    /**
     * Never returns null; with no query the map is empty. Each '&' piece is split at its first
     * '=', so "p=a=b" maps p to "a=b". Empty pieces are skipped, a repeated key keeps its last
     * value, and no URL decoding is done.
     */
    private Map<String, String> parseQueryParams(String url) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        String paramStr = extractQuery(url);
        if (paramStr != null) {
            String[] params = paramStr.split("[&]");
            for (String param : params) {
                int keyLoc = param.indexOf("=");
                // a parameter without '=' is kept as a key with an empty value
                String[] nameAndVal = keyLoc < 0 ? new String[] { param } : new String[] {
                        param.substring(0, keyLoc), param.substring(keyLoc + 1)
                };
                if (nameAndVal.length > 1)
                    paramsMap.put(nameAndVal[0], nameAndVal[1]);
                else if (!TextUtils.isEmpty(nameAndVal[0])) {
                    paramsMap.put(nameAndVal[0], "");
                }
            }
            return paramsMap;
        }
        return paramsMap;
    }

    /**
     * Blocking check that returns true only for an HTTP 200. Because redirects are not followed, a
     * 3xx counts as unreachable. Malformed URLs and I/O errors return false, and the connection is
     * always disconnected.
     */
    final boolean urlValidate(String url) {
        boolean isReach = false;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setInstanceFollowRedirects(false);
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK)
                isReach = true;
        } catch (MalformedURLException e) {
            LogApi.i("ACT_WebResgisterAndForget", "urlValidate -> " + e.getMessage());
            return false;
        } catch (IOException e) {
            LogApi.i("ACT_WebResgisterAndForget", "urlValidate -> " + e.getMessage());
        } finally {
            if (conn != null)
                conn.disconnect();
        }
        return isReach;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays while
        // credentials are on screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.login_activity_web_register_forgetpassword);

        // initViews must come first: initUrlAndLoad sets the title and loads into the web view.
        initViews();

        initUrlAndLoad();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All cookies, not only those from these pages, are removed when the activity is
        // destroyed.
        CookieSyncManager.createInstance(this);
        CookieManager cm = CookieManager.getInstance();
        cm.removeAllCookie();
    }
}
