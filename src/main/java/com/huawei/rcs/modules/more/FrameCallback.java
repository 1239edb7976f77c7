package com.huawei.rcs.modules.more;

import android.app.Activity;
import android.content.Intent;

import com.huawei.xs.widget.base.frame.ClickResult;

/**
 * A selection made for the send-vCard screen closes the screen it was made in.
 */
class FrameCallback implements ClickResult {

	@Override
	public void onResult(Activity activity, Intent data) {
		activity.finish();
	}
}
