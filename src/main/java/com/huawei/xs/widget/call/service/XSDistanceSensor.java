package com.huawei.xs.widget.call.service;

import android.content.Context;
import android.os.PowerManager;

import com.huawei.rcs.log.LogApi;

/**
 * Turns the screen off while the phone is held to the ear during an audio call: between register
 * and unregister it holds the system's proximity wake lock, which follows the distance sensor.
 */
public class XSDistanceSensor
{
    private final PowerManager.WakeLock wakeLock;

    public XSDistanceSensor(Context context)
    {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)
                ? powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "vtalk:call") : null;
    }

    public void register()
    {
        if (wakeLock != null && !wakeLock.isHeld())
        {
            wakeLock.acquire();
        }
        LogApi.d("XSDistanceSensor", "register, proximity supported: " + (wakeLock != null));
    }

    public void unregister()
    {
        if (wakeLock != null && wakeLock.isHeld())
        {
            wakeLock.release();
        }
    }
}
