/*
 * Passes an explicit-call-transfer result code from a broadcast to XSCallActivity.onResult.
 */
package com.huawei.xs.widget.call.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.log.LogApi;

class ExplicitCallTransferResultReceiver extends BroadcastReceiver {
	
	final XSCallActivity activity;
	
	ExplicitCallTransferResultReceiver(XSCallActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onReceive(Context context, Intent intent) {
            // The result arrives as a long extra and is narrowed to int, which keeps its low 32
            // bits; an absent extra gives -1.
            int result = (int) intent.getLongExtra("transfer_result", -1L);
            LogApi.d("XSCallActivity", "ECT_TRANSFER_explicitCallTransferResultReceiver result ====" + result);
            activity.onResult(result);
    }
}
