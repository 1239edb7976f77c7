/*
 * Keeps the last device orientation reported by an OrientationSensor in a static field. init
 * creates the sensor for the given context and registers VideoOrientationListener before enabling
 * it. That listener writes each reading back through setLastOrientation.
 */
package com.huawei.rcs.modules.call.biz;

import android.content.Context;

import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.base.service.OrientationSensor;

public class VideoOrientation {

    /**
     * Holds 0 until the first reading arrives; the getter reads it without synchronization.
     */
    static int lastOrientation = 0;

    public static int getLastOrientation() {
        return lastOrientation;
    }
    
    public static synchronized void setLastOrientation(int orientation) {
        lastOrientation = orientation;
    }

    private static OrientationSensor orientationService;
  
    public static void init(Context context) {
        LogApi.d("Biz_OrientationSensorForVideo","Biz_OrientationSensorForVideo init");
        orientationService = new OrientationSensor(context, 3);
        registerListener();
        orientationService.enable();
    }

    private static void registerListener() {
        orientationService.setCallback(new VideoOrientationListener());    
    }  
}
