/*
 * Receives intents routed to the TV assist frame and forwards a validated incoming command to
 * TvAssistHelper.handleCmdAssist. The intent is dropped unless the device-management flag is
 * enabled, the sender number is non-empty and the parsed payload is a TVResponseData.
 */
package com.huawei.rcs.modules.assist.biz;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.contacts.biz.TVResponseData;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.widget.base.frame.IntentHandler;

import java.io.Serializable;

class TvAssistEventListener implements IntentHandler {

	final TvAssistHelper helper;

	TvAssistEventListener(TvAssistHelper helper) {
		this.helper = helper;
	}

	@Override
	public void handleIntent(Intent intent) {
		String support = SysApi.getDMConfig("./HuaweiExt/Common/SupportTVAssist");
		LogApi.i("APP_Assist", "TVAssistHelper onXSEvent, tvAssistSupport=" + support);
		// Only the exact string "1" enables handling; a null or any other value returns at once.
		if (!"1".equals(support)) {
			LogApi.i("APP_Assist", "TVAssistHelper onXSEvent, not support TV assist!");
			return;
		}
		String numStr = intent.getStringExtra("key_incomming_message_number");
		if (TextUtils.isEmpty(numStr)) {
			LogApi.e("APP_Assist", "TVAssistHelper onXSEvent, incomming message number is null, return");
			return;
		}
		LogApi.d(this.helper.logTag, "TVAssistHelper onXSEvent, incomming message number:" + numStr);
		Serializable value = intent.getSerializableExtra("key_incomming_message_parse_data");
		if (value == null || !(value instanceof TVResponseData)) {
			LogApi.e("APP_Assist", "TVAssistHelper onXSEvent, incomming message data is null or not instanceof TVResponseData, return");
			return;
		}
		this.helper.handleCmdAssist(numStr, (TVResponseData) value);
	}
}
