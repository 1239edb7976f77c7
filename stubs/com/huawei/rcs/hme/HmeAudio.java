package com.huawei.rcs.hme;

import android.app.Application;

import com.huawei.rcs.log.LogApi;

/**
 * Stand-in for the SDK's audio media engine (a device library that can't be had). The stand-in call
 * engine carries no media, so there is nothing to load or set up.
 */
public class HmeAudio {

    public static void setup(Application application) {
        LogApi.d("HmeAudio", "audio engine set up (stand-in, no media)");
    }
}
