/*
 * Tracks outstanding contact-send requests to the TV and turns its replies into a result plus a
 * localized error string. requestSend raises requestCount and posts a 10-second timeout; that
 * timeout, via TvSendContactHandler, or cancelRequest lowers it, clamped at zero. Replies reach
 * onSendResponse only while the count is above zero, and the result goes to the overridable
 * onSendResult. init must run first to set the Context used for the strings and to register the
 * listener under frame "1".
 */
package com.huawei.rcs.modules.assist.biz;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.assist.AssistManager;
import com.huawei.rcs.modules.contacts.biz.TVResponseData;
import com.lorvetix.vtalk.R;
import com.huawei.xs.widget.base.frame.IntentHandler;

import java.util.ArrayList;

/**
 * 终端发送联系人业务管理类
 */
public class TvSendContactHelper {
	private Context context;
	private final IntentHandler eventListener = new TvSendContactEventListener(this);
	private final Handler handler = new TvSendContactHandler(this);
	private final String logTag = getClass().getName();
	int requestCount = 0;

	public void init(Context context) {
		this.context = context;
		AssistManager.getInstance().registerFrame("1", this.eventListener);
	}
	
	void onSendResponse(TVResponseData data) {
		String opCode = data.getOpCode();
		LogApi.i("APP_Assist", "TVSendContactHelper onCmdSendVCard, opCode=" + opCode);
		// Only opcode "0" is handled: Param6 holds the result and Param1 a semicolon-separated
		// list of numbers.
		if (!TextUtils.isEmpty(opCode) && opCode.equals("0")) {
			String result = data.getParam("Param6");
			
			String strNumber = data.getParam("Param1");
			LogApi.i("APP_Assist", "TVSendContactHelper onCmdSendVCard, result=" + result);
			if (!TextUtils.isEmpty(result)) {
				String error_string = "";
				if (!TextUtils.isEmpty(strNumber)) {
					// A trailing ';' is stripped and empty pieces are skipped; for example "a;;b;"
					// gives [a, b] and selects the two-number message.
					if (strNumber.endsWith(";")) {
						strNumber = strNumber.substring(0, strNumber.length() - 1);
					}
					String[] split = strNumber.split(";");
					ArrayList<String> arrayList = new ArrayList<>();
					for (String str : split) {
						if (!TextUtils.isEmpty(str)) {
							arrayList.add(str);
						}
					}
					if (arrayList.size() == 1) {
						error_string = String.format(context.getString(R.string.str_tv_assist_send_error_msg_1), arrayList.get(0));
					} else if (arrayList.size() == 2) {
						error_string = String.format(context.getString(R.string.str_tv_assist_send_error_msg_2), arrayList.get(0), arrayList.get(1));
					} else if (arrayList.size() == 3) {
						error_string = String.format(context.getString(R.string.str_tv_assist_send_error_msg_3), arrayList.get(0), arrayList.get(1), arrayList.get(2));
					} else if (arrayList.size() > 3) {
						error_string = String.format(context.getString(R.string.str_tv_assist_send_error_msg_more), arrayList.get(0), arrayList.get(1), arrayList.get(2));
					}
				}
				
				// error_string stays empty when Param1 is empty, but the result is still reported.
				onSendResult(result, error_string);
			}
		} else {
			LogApi.d(logTag, "TVSendContactHelper messageReceiver opCode invalid");
		}
	}

	/**
	 * Empty hook; a subclass can override it to report the send result.
	 */
	protected void onSendResult(String result, String error_string) {
	}

	public void cancelRequest() {
		this.requestCount--;
		if (this.requestCount < 0) {
			this.requestCount = 0;
		}
		// Unlike releaseRequest, this removes every pending message on the handler, including the
		// timeouts of any other outstanding requests.
		this.handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Timeout path: lowers the count, clamped at zero, without touching the handler.
	 */
	protected void releaseRequest() {
		this.requestCount--;
		if (this.requestCount < 0) {
			this.requestCount = 0;
		}
		LogApi.d(logTag, "TVSendContactHelper requestCount=" + this.requestCount);
	}

	public void requestSend() {
		this.requestCount++;
		LogApi.d(logTag, "TVSendContactHelper requestCount=" + this.requestCount);
		this.handler.sendEmptyMessageDelayed(-1, 10000L);
	}

	public void unregisterListener() {
		AssistManager.getInstance().unregisterFrame("1");
	}
}
