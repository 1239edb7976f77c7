/*
 * Receives intents for the send-contact frame and passes a TVResponseData payload to
 * TvSendContactHelper.onSendResponse, but only while a send request is outstanding.
 */
package com.huawei.rcs.modules.assist.biz;

import android.content.Intent;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.contacts.biz.TVResponseData;
import com.huawei.xs.widget.base.frame.IntentHandler;

import java.io.Serializable;

class TvSendContactEventListener implements IntentHandler {

	final TvSendContactHelper helper;

	TvSendContactEventListener(TvSendContactHelper helper) {
		this.helper = helper;
	}

	@Override
	public void handleIntent(Intent intent) {
		LogApi.i("APP_Assist", "TVSendContactHelper onXSEvent, requestCount=" + this.helper.requestCount);
		// At a zero requestCount the intent is ignored entirely, so replies that arrive after the
		// timeout has released the request are dropped.
		if (this.helper.requestCount != 0) {
			Serializable value = intent.getSerializableExtra("key_incomming_message_parse_data");
			if (value == null || !(value instanceof TVResponseData)) {
				LogApi.e("APP_Assist", "TVSendContactHelper onXSEvent, incomming message data is null or not instanceof TVResponseData, return");
				return;
			}
			this.helper.onSendResponse((TVResponseData) value);
		}
	}
}
