/*
 * Handles the 10-second send timeout posted by TvSendContactHelper.requestSend; what -1 releases
 * one outstanding request and any other message is ignored.
 */
package com.huawei.rcs.modules.assist.biz;

import android.os.Handler;
import android.os.Message;

class TvSendContactHandler extends Handler {

	final TvSendContactHelper helper;

	TvSendContactHandler(TvSendContactHelper helper) {
		this.helper = helper;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		case -1:
			this.helper.releaseRequest();
		}
	}
}
