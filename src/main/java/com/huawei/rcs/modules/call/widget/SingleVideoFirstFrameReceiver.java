/*
 * On the first-frame broadcast for a single video, sets the render rotation from the last sensed
 * orientation and shows the video.
 */
package com.huawei.rcs.modules.call.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.call.biz.VideoOrientation;

class SingleVideoFirstFrameReceiver extends BroadcastReceiver {
    final XSPSingleVideo video;

    SingleVideoFirstFrameReceiver(XSPSingleVideo video) {
        super();
        this.video = video;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogApi.d(video.className, "callVideoFirstFrameArrivedReceiver()");
        LogApi.d("Biz_OrientationSensorForVideo", "callVideoFirstFrameArrivedReceiver" +
                " lastOrientation = " + VideoOrientation.getLastOrientation());

        // The orientation value is treated as quarter turns, so multiplying by 90 gives degrees;
        // for example, 3 gives 270.
        CallApi.setVideoRenderRotate(VideoOrientation.getLastOrientation() * 90);
        video.showVideo();
    }
}
