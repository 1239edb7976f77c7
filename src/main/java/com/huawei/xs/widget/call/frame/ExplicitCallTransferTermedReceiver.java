/*
 * Reads a transfer result code from the broadcast and passes it to
 * XSCallActivity.onCloseMeetingResult.
 */
package com.huawei.xs.widget.call.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.log.LogApi;

class ExplicitCallTransferTermedReceiver extends BroadcastReceiver {
	
	final XSCallActivity activity;
	
	ExplicitCallTransferTermedReceiver(XSCallActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onReceive(Context context, Intent intent) {
            // This uses the same "transfer_result" long extra as the transfer-result receiver. The
            // cast to int keeps its low 32 bits, and an absent extra becomes -1.
            int result = (int) intent.getLongExtra("transfer_result", -1L);
            LogApi.d("XSCallActivity", "ECT_TRANSFER_explicitCallTransferTermedReceiver result ====" + result);
            activity.onCloseMeetingResult(result);
    }
}
