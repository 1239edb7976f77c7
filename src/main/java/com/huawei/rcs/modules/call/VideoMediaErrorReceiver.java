/*
 * Sets cameraPermissionDenied on ACT_CallVideoCall when a broadcast carries media_error_type 1,
 * and ignores every other value, including a missing extra.
 */
package com.huawei.rcs.modules.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class VideoMediaErrorReceiver extends BroadcastReceiver {
    final ACT_CallVideoCall videoCall;

    VideoMediaErrorReceiver(ACT_CallVideoCall call) {
        this.videoCall = call;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int mediaType = intent.getIntExtra("media_type", 0);
        if (intent.getIntExtra("media_error_type", 0) == 1) {
            // finishAfterPermissionDenied is also set when the intent's flags equal the media_type
            // extra. Both default to 0, so an intent with neither one matches.
            if (intent.getFlags() == mediaType) {
                this.videoCall.finishAfterPermissionDenied = true;
            }

            this.videoCall.cameraPermissionDenied = true;
        }

    }
}
