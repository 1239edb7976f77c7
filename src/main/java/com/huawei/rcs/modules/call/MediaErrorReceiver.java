/*
 * Sets needCameraPrompt on the look-after screen when a broadcast carries media_error_type 1. A
 * missing extra reads as 0 and is ignored, and the flag is never cleared here.
 */
package com.huawei.rcs.modules.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MediaErrorReceiver extends BroadcastReceiver {
    final ACT_CallLookAfter callLookAfter;

    MediaErrorReceiver(ACT_CallLookAfter lookAfter) {
        this.callLookAfter = lookAfter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getIntExtra("media_error_type", 0) == 1) {
            this.callLookAfter.needCameraPrompt = true;
        }

    }
}
