/*
 * Handler callback that cancels the owning LoadingDialog when message 1001 arrives, which
 * LoadingDialog posts two seconds after showing success or failure.
 */
package com.huawei.xs.component.base.widegt;

import android.os.Handler;
import android.os.Message;

class DismissCallback implements Handler.Callback {

	final LoadingDialog dialog;

	DismissCallback(final LoadingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean handleMessage(final Message msg) {
		switch (msg.what) {
		case 1001: {
			this.dialog.cancel();
		}
			break;
		default:
			break;
		}

		return false;
	}
}
