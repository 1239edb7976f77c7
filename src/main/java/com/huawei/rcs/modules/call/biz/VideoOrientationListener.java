/*
 * Callback that stores each orientation reading in VideoOrientation and logs the stored value.
 */
package com.huawei.rcs.modules.call.biz;

import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.base.service.OrientationCallback;

class VideoOrientationListener implements OrientationCallback{

    @Override
    public void onOrientation(int orientation) {
        VideoOrientation.setLastOrientation(orientation); 
        LogApi.d("Biz_OrientationSensorForVideo","lastOrientation"+VideoOrientation.lastOrientation);
    }
}
