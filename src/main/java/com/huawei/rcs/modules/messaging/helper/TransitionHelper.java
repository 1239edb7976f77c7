package com.huawei.rcs.modules.messaging.helper;

import android.app.Activity;

import com.lorvetix.vtalk.R;

/**
 * Plays one of the app's screen transitions when a screen is started: 1 fades in, 2 fades out, 3
 * pushes in from the bottom, 4 pushes out to the bottom.
 */
public final class TransitionHelper {

    private static final int[] ANIMATIONS = {
        0, R.anim.base_anim_set_001_fade_in, R.anim.base_anim_set_002_fade_out,
        R.anim.base_anim_set_003_push_bottom_in, R.anim.base_anim_set_004_push_bottom_out
    };

    private TransitionHelper() {
    }

    public static void apply(Activity activity, int enter, int exit) {
        activity.overridePendingTransition(ANIMATIONS[enter], ANIMATIONS[exit]);
    }
}
