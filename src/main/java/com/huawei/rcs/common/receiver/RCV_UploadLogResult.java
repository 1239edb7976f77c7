/*
 * Turns the upload-log result broadcast into a call on a registered OnResultListener, passing a
 * localized success or failure message read from resources. Broadcasts with another action, a null
 * intent, or no listener set are ignored.
 */
package com.huawei.rcs.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.common.OnResultListener;
import com.huawei.rcs.log.LogApi;
import com.lorvetix.vtalk.R;

/**
 * broadcast receiver for receive upload log result
 */
public class RCV_UploadLogResult extends BroadcastReceiver {
    private static final String TAG = "RCV_UploadLogResult";
    
    private OnResultListener resultListener = null;
    
    @Override
    public void onReceive(Context content, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (resultListener != null && "com.huawei.rcs.log.UPLOAD_RESULT".equalsIgnoreCase(action)) {
                // The result defaults to -1 when the extra is missing, and that falls into the
                // failure branch because only 900 is treated as success.
                int uploadResult = intent.getIntExtra("upload_result", -1);
                LogApi.i(TAG, "onReceive -> uploadResult = " + uploadResult);
                if (900 == uploadResult) {
                    //success
                    resultListener.dealSuccessedMsg(content.getString(R.string.upload_log_successed));
                } else {
                    //failed
                    resultListener.dealFailedMsg(content.getString(R.string.upload_log_failed));
                }
            }
        }
    }

    public void setUploadListener(OnResultListener listener) {
        this.resultListener = listener;
    }

}
