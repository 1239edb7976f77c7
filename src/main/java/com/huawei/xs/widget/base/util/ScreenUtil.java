/*
 * Reads and overrides the display metrics of a Context's Resources. It can force a fixed density,
 * classify the screen size, convert dips to pixels, and report the screen and status bar sizes.
 */
package com.huawei.xs.widget.base.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import com.huawei.rcs.log.LogApi;

/**
 * Screen size manager
 */
public class ScreenUtil {

    // set 272dpi as standard dpi
    public static void setStandardDensity(Context context) {
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration config = res.getConfiguration();
        if (Build.VERSION.SDK_INT >= 17) {
            LogApi.d("XSScreenDensityUtil", "Build.VERSION >= 17 ");
        }
        // 1.7 is 272 divided by the 160 dpi baseline, which keeps density consistent with
        // densityDpi below.
        dm.density = 1.7f;
        dm.xdpi = 272;
        dm.ydpi = 272;
        // Resets the user's font scale so that text also renders at the fixed size.
        config.fontScale = 1;

        dm.densityDpi = 272;

        // Pushes the edited metrics and configuration back into this Resources object.
        res.updateConfiguration(config, dm);
    }

    // true for density above 1.5, otherwise true only when neither 720x1200 nor 1200x720 is reached
    public static boolean isLargeScreen(Context context) {
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        if (!(dm.density <= 1.5f)) {
            return true;
        }
        if (dm.widthPixels >= 720 && dm.heightPixels >= 1200) {
            return false;
        } else if (dm.widthPixels >= 1200 && dm.heightPixels >= 720) {
            return false;
        }
        return true;
    }

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 before the cast rounds positive values to the nearest integer: 3 dip at
        // density 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // A missing identifier gives 0, which is reported as zero height.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

}
