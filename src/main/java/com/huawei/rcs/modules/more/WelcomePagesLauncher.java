/*
 * Static helpers that open ACT_MoreWelcomePages with a fade-in transition. The three variants
 * differ only in the boolean extra they put on the intent.
 */
package com.huawei.rcs.modules.more;

import android.app.Activity;
import android.content.Intent;

public class WelcomePagesLauncher {

	/**
	 * 开启引导页
	 * @param activity 上下文
	 */
    public static void launchWelcomePages(Activity activity) {
        Intent intent = new Intent(activity, ACT_MoreWelcomePages.class);
        activity.startActivity(intent);
        // overridePendingTransition is called right after startActivity so the fade replaces the
        // default animation for this launch.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_in);
    }

    /**
     * 开启引导页
     * @param activity 上下文
     * @param isFromSettings 是否来自设置界面
     */
    public static void launchWelcomePagesFromSettings(Activity activity, boolean isFromSettings) {
        Intent intent = new Intent(activity, ACT_MoreWelcomePages.class);
        // Launches from settings set this fully qualified key to the given value, whereas
        // launchWelcomePagesFromMain always sets isFromActMain to true and launchWelcomePages sets
        // neither key.
        intent.putExtra("com.huawei.rcs.modules.more.EXTRA_IS_FROM_SETTINGS", isFromSettings);
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_in);
    }
    
    /**
     * 开启引导页
     * @param activity 上下文
     */
    public static void launchWelcomePagesFromMain(Activity activity) {
        Intent intent = new Intent(activity, ACT_MoreWelcomePages.class);
        intent.putExtra("isFromActMain", true);
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_in);
    }
}
