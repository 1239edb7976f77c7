/*
 * Turns the delayed timeout messages posted by TvAssistHelper into request-count releases, passing
 * along the opcode carried in obj.
 */
package com.huawei.rcs.modules.assist.biz;

import android.os.Handler;
import android.os.Message;

class TvAssistHandler extends Handler {

	final TvAssistHelper helper;

	TvAssistHandler(TvAssistHelper helper) {
		this.helper = helper;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		case -2:
		case -1:
			String opCode = "";
			// A missing or non-String obj leaves opCode empty, and releaseRequestCount then
			// changes nothing.
			if (msg.obj instanceof String) {
				opCode = (String) msg.obj;
			}
			this.helper.releaseRequestCount(opCode);
		}
	}
}
