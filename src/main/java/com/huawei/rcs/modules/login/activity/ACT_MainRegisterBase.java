/*
 * Base class for the account screens that call the provisioning server. sendRequest writes the
 * HTTP method, relative URL and JSON body into CaasOmp config slots, then fires a self-open
 * message tagged with the caller's request type. Replies arrive as a local broadcast to an
 * RCV_MainRegister receiver. That receiver gets this activity as its RegisterResultListener, so
 * subclasses answer in onRegisterSuccess and onRegisterError. The receiver is created and
 * registered in onCreate, and unregistered in onDestroy.
 */
package com.huawei.rcs.modules.login.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.huawei.rcs.caasomp.CaasOmp;
import com.huawei.rcs.caasomp.CaasOmpCfg;
import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.common.widget.XSWTipsBarController;
import com.huawei.rcs.common.widget.XSWTipsBarView;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.login.receiver.RCV_MainRegister;
import com.huawei.rcs.modules.login.receiver.RegisterResultListener;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.widget.base.util.CountryCodeUtil;
import com.lorvetix.vtalk.R;

import org.json.JSONObject;

public abstract class ACT_MainRegisterBase extends ACT_Base implements View.OnClickListener,RegisterResultListener {
	protected static final String picCodeUrl = "/rest/videocall/picCode"+urlSuffix();
	protected static final String smsCodeUrl = "/rest/videocall/smsCode"+urlSuffix();


	protected XSWTipsBarView tipsBarView;
	public XSWTipsBarController tipsBarController;
	

	protected static final String appUserUrl = "/rest/provision/videocall/appUser"+urlSuffix();
	protected static final String resetPwdUrl = "/rest/provision/videocall/resetPwd"+urlSuffix();

	/**
	 * URLs that carry a token append access_token after the shared suffix, giving
	 * path?version=v1.0&app_key=...&access_token=[#tokenid#].
	 */
	protected static final String changePwdUrl = "/rest/provision/videocall/changePwd"+urlSuffix() +"&access_token=[#tokenid#]";
	

	public static final String appUserTokenUrl = "/rest/provision/videocall/appUser"+urlSuffix()
                                         +"&access_token=[#tokenid#]";
	public static final String durationUrl = "/rest/provision/videocall/duration"+urlSuffix()
                                         +"&access_token=[#tokenid#]";
	/**
	 * Every URL constant's initializer calls this, so all of them share one version and app key
	 * query string.
	 */
	private static final String urlSuffix(){
		return "?version=v1.0&app_key=CaaS_VideoCall_APP_KEY";
	}
	
	/**
	 * 发送请求
	 * @param requestMethod 请求方式
	 * @param requestType 请求类型
	 * @param requestUrl 请求地址
	 * @param body 请求参数
	 */
	public void sendRequest(int requestMethod,int requestType, String requestUrl, JSONObject body){
		// Without a network, only an error tips bar is shown and nothing is sent through CaasOmp.
		if (!SysApi.NetUtils.isNetworkAvailable(mContext)) {
			tipsBarController.showTipsBar(R.drawable.common_tips_error_icon, R.string.login_no_network,
	                R.color.rcs_red,R.string.login_failed_msg_detail, R.color.rcs_red, true,new Object[]{0});
		}else{
			LogApi.i("ACT_MainRegisterBase", "sendRequest -> requestMethod = "+requestMethod+"requestType = "+requestType+", requestUrl = "+requestUrl
					+"");
			// Slots 5, 6 and 7 receive the method, URL and body. They must be filled before
			// sendSelfOpenMsg, which is sent with the request type and id.
			CaasOmpCfg.setUint(5, requestMethod);
			CaasOmpCfg.setString(6, requestUrl);
			CaasOmpCfg.setString(7, body.toString());
			CaasOmp omp = new CaasOmp();
			// The id read from RCV_MainRegister is stored back on it and passed with the message,
			// so both sides hold the same value.
			RCV_MainRegister.setRequestId(RCV_MainRegister.getRequestId());
			omp.sendSelfOpenMsg(requestType, RCV_MainRegister.getRequestId());
			// A new CaasOmp is opened for each request and closed right after sending.
			omp.close();
		}
	}
	
	/**
	 * Prefixes the local country code unless the URL already starts with it. For example, with
	 * code "86", "/rest/a" becomes "86/rest/a", while "86/rest/a" is returned unchanged.
	 */
	protected String toFullUrl(String relativeUrl){
		String countryCode = CountryCodeUtil.getLocalCountryCode();
		if(!relativeUrl.startsWith(countryCode)){
			StringBuilder sb = new StringBuilder();
			sb.append(countryCode).append(relativeUrl);
			return sb.toString();
		}
		return relativeUrl;
	}


	
	private RCV_MainRegister receiver;
	/**
	 * 注册广播
	 */
	protected void registerMainReceiver(){
		LogApi.i("ACT_MainRegisterBase", "register main broadcast receiver");
		IntentFilter filter = new IntentFilter("com.huawei.rcs.caasomp.CaasOmp.BROADCAST_OMP_SELFOPEN_MSG");
		LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, filter);
	}
	
	/**
	 * 注销广播
	 */
	protected void unregisterMainReceiver(){
		LogApi.i("ACT_MainRegisterBase", "unregister main broadcast receiver");
		LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
	}

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver is built and given this activity as its listener before it is registered,
		// so any broadcast it gets can be forwarded here.
		receiver = new RCV_MainRegister();
		receiver.setListener(this);
		registerMainReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This pairs with the registration in onCreate, so the receiver is removed when the
		// activity is destroyed.
		unregisterMainReceiver();
	}
}
