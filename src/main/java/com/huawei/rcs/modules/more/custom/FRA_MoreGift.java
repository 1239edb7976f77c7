/*
 * Shows a gift page in a web view after fetching an encrypted nonce for the logged-in user. When
 * the view is built, loadConfig reads the URL parts and the AES key and IV from string resources.
 * loadData then shows a loading tip and submits GiftNonceTask to TaskExecutor. requestNonce does
 * blocking network I/O and reports back only through runOnUiThread, posting GiftJsonResultTask
 * with the decrypted text or GiftErrorTipTask on any failure. The config strings, web view and
 * tips controller are package-visible so those helper classes can share them, and loadConfig must
 * run before a request so the URL and key are filled in.
 */
package com.huawei.rcs.modules.more.custom;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.rcs.common.widget.XSWTipsBarController;
import com.huawei.rcs.common.widget.XSWTipsBarView;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.huawei.xs.widget.base.frame.XSFragment;
import com.huawei.xs.widget.base.util.CursorUtils;
import com.huawei.xs.widget.base.util.TaskExecutor;
import com.lorvetix.vtalk.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Fragment of gift message
 */
public class FRA_MoreGift extends XSFragment {
	private XSWTipsBarView tipsBarView;
	XSWTipsBarController tipsBarController;

	/**
	 * These stay empty until loadConfig runs, so a request made before that builds its URL and
	 * decrypts from empty parts.
	 */
	String scheme = "";
	String ipPort = "";
	String nonceEncKey = "";
	String nonceEncIv = "";

	WebView webView;

	private final WebViewClient webViewClient = new GiftWebViewClient(this);

	/**
	 * Registered with the host activity in initListeners, and only when that activity is an
	 * ACT_MoreMessage.
	 */
	private final IntentHandler eventListener = new GiftRefreshReceiver(this);

	private void showDecryptedData(final String decryptData) {
		Activity activity = getActivity();
		if (activity != null) {
			// The result is posted because it is produced off the UI thread; if the fragment is
			// detached, getActivity is null and the result is dropped.
			activity.runOnUiThread(new GiftJsonResultTask(this, decryptData));
		}
	}

	/**
	 * Requests the encrypted nonce for the given user and shows the decrypted result.
	 */
	final void requestNonce(String loginUserId) {
		HttpURLConnection conn = null;
		InputStream inStream = null;
		InputStreamReader reader = null;
		try {
			// With a null user id the method returns without posting either a result or an error,
			// so the loading tip set by loadData is not replaced.
			if (loginUserId != null) {
				if (SysApi.NetUtils.isNetworkAvailable(mActivity)) {
					// URL is scheme + ipPort + nonce path, with every occurrence of the phone
					// placeholder resource string replaced by the user id, since String.replace
					// replaces all matches.
					String urlNonceString = (scheme
							+ ipPort
							+ getString(R.string.custom_scdx_wap_url_nonce))
									.replace(
											getString(R.string.custom_scdx_wap_url_common_value_phone),
											loginUserId);
					conn = (HttpURLConnection) new URL(urlNonceString)
							.openConnection();
					conn.setDoOutput(true);
					// Only the connect phase has a 10 second limit; no read timeout is set, so
					// reading the body uses the connection default.
					conn.setConnectTimeout(10000);
					conn.setRequestMethod("POST");
					conn.setUseCaches(false);
					conn.setInstanceFollowRedirects(true);
					conn.setRequestProperty("Charset", "UTF-8");
					// Nothing is written to the output stream, so this call sends the POST with an
					// empty body and waits for the status.
					int res = conn.getResponseCode();
					if (res == 200) {
						inStream = conn.getInputStream();
						reader = new InputStreamReader(inStream, "UTF-8");
						StringBuffer sbSrcData = new StringBuffer();
						// Each read returns at most 1024 chars and only the count actually read is
						// appended; a 2500-char body could arrive as 1024, 1024, 452, then -1.
						char[] tempData = new char[1024];
						int tmpCount = 0;
						while ((tmpCount = reader.read(tempData)) != -1) {
							sbSrcData.append(tempData, 0, tmpCount);
						}
						String combine = sbSrcData.toString();
						// A whitespace-only body counts as empty and is reported as a load error.
						if (TextUtils.isEmpty(combine)
								|| TextUtils.isEmpty(combine.trim())) {
							showLoadError();
							LogApi.e("END_TAG", "combine is empty");
							return;
						} else {

							// The trimmed response text is passed as UTF-8 bytes; turning it into
							// ciphertext is left to SysApi.aes128cbcDecryptData.
							byte[] encryptedBytes = combine.trim().getBytes(
									"UTF-8");

							String decStrTemp = SysApi.aes128cbcDecryptData(
									encryptedBytes, nonceEncKey, nonceEncIv);
							LogApi.i("END_TAG", "END 2 D data = " + decStrTemp);
							showDecryptedData(decStrTemp);
						}
					} else {
						LogApi.e("END_TAG", "get nonce error, getResponseCode = "
								+ res);
						showLoadError();
					}
				} else {
					LogApi.e("FRA_MoreGift",
							" startNonceRequest the network is unnown!");
					showLoadError();
				}
			} // loginUserId != null
		} catch (MalformedURLException e) {
			LogApi.e("FRA_MoreGift", "MalformedURLException " + e.getMessage());
			showLoadError();
		} catch (UnsupportedEncodingException e) {
			LogApi.e("FRA_MoreGift",
					"UnsupportedEncodingException " + e.getMessage());
			showLoadError();
		} catch (IOException e) {
			LogApi.e("FRA_MoreGift", "IOException " + e.getMessage());
			showLoadError();
		} finally {
			// Runs on every path, including the early return and each catch, so the reader, stream
			// and connection are released once per call.
			CursorUtils.close(reader);
			CursorUtils.close(inStream);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void loadConfig() {
		scheme = getString(R.string.custom_scdx_wap_scheme);
		ipPort = getString(R.string.custom_scdx_wap_ipport);
		nonceEncKey = getString(R.string.custom_scdx_wap_url_nonce_enc_key);
		nonceEncIv = getString(R.string.custom_scdx_wap_url_nonce_enc_iv);
	}

	private void showLoadError() {
		Activity activity = getActivity();
		if (activity != null) {
			activity.runOnUiThread(new GiftErrorTipTask(this));
		}
	}

	final void loadData() {
		// The progress tip is shown before the task is queued so it is visible for the whole
		// request.
		tipsBarController.showTipsProgress(R.string.loading);
		TaskExecutor.getInstance().submitTask(new GiftNonceTask(this));
	}



	/*
	 * @see com.huawei.xs.widget.base.frame .XSFragment#initData()
	 */
	@Override
	protected void initData() {
	}

	/*
	 * @see com.huawei.xs.widget.base.frame .XSFragment#initView(android.view.
	 * View, android.os.Bundle)
	 */

	@Override
	protected void initView(View parent, Bundle savedInstanceState) {


		tipsBarView = (XSWTipsBarView) parent
				.findViewById(R.id.more_gift_message_tips_bar);
		tipsBarController = new XSWTipsBarController(tipsBarView);

		// Order matters: loadConfig fills the fields that the queued request reads.
		loadConfig();
		loadData();

		// Results from the request are posted to the UI thread and run only after this method
		// returns, so the web view is configured before they arrive.
		webView = (WebView) parent
				.findViewById(R.id.more_system_message_webview);
		webView.setWebViewClient(webViewClient);
		WebSettings settings = webView.getSettings();
		// JavaScript is enabled for the loaded page, while saved passwords and file access are
		// turned off below.
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setSupportMultipleWindows(true);

		settings.setSupportZoom(false);
		settings.setSavePassword(false);

		settings.setAllowFileAccess(false);

	}

	/*
	 * @see com.huawei.xs.widget.base.frame .XSFragment#getLayoutId()
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.more_frament_gift;
	}

	/*
	 * @see com.huawei.xs.widget.base.frame .XSFragment#initListeners()
	 */
	@Override
	protected void initListeners() {
		if (getActivity() instanceof ACT_MoreMessage) {
			((ACT_MoreMessage) getActivity()).setEventListener(eventListener);
		}
	}

}
