/*
 * Checks a broadcast Message and passes its body to XSCallActivity.onPhoneStateChanged only when
 * the intent, the message, its type and its body all pass in turn. Each failed check logs an error
 * and returns early.
 */
package com.huawei.xs.widget.call.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.message.Message;

class StbCameraMessageReceiver extends BroadcastReceiver {
	
	final XSCallActivity activity;
	
	StbCameraMessageReceiver(XSCallActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent){

        // This guard runs before any extra is read from the intent.
        if (intent == null){

        	LogApi.e("XSCallActivity","callSTBCameraStatus -> the intent is null");
        	return ;
        }

        Message msg  = (Message)intent.getSerializableExtra("message");
        if (msg == null){
        	LogApi.e("XSCallActivity","callSTBCameraStatus -> the message is null or message type is not text");
            return ;
        }
        // Only text messages carry the TV's camera status
        if (msg.getType() != 1){
        	LogApi.e("XSCallActivity","callSTBCameraStatus -> the message is null or message type is not text");
            return ;
        }
        String body = msg.getBody();
        // TextUtils.isEmpty treats both null and "" as empty, so the activity never receives a
        // null or zero-length body.
        if (TextUtils.isEmpty(body)){
        	LogApi.e("XSCallActivity","callSTBCameraStatus -> TV response message body is empty");
            return ;
        }
        activity.onPhoneStateChanged(body);
    }
	
}
