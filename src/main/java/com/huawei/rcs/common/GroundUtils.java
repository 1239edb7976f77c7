/*
 * Classifies the app's state from the top activity of the first running task: one of the listed
 * login or welcome screens, in the background, or in the foreground. The login check runs first,
 * so those screens report IN_NOT_LOGGED_IN_ACTIVITY even when the keyguard is locked.
 */
package com.huawei.rcs.common;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;

import com.huawei.rcs.log.LogApi;

import java.util.List;

public class GroundUtils
{
    private static final String TAG = "GroundUtils";
    
    /**
     * APP is In Background
     */
    public static final int IN_BACKGOURND = -1;
    
    /**
     * APP is In Foreground
     */
    public static final int IN_FOREGROUND = 1;
    
    /**
     * APP is in not logged in activity
     */
    public static final int IN_NOT_LOGGED_IN_ACTIVITY = 0;
    
    public static int getAppGroundState(Context context)
    {
        KeyguardManager myKeyguard = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first entry is used. A null or empty list leaves className empty, which matches
        // no login screen and fails the package check, so the result is IN_BACKGOURND.
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(10);
        ComponentName componentInfo = null;
        String className = "";
        if ((runningTaskInfo != null) && (runningTaskInfo.size() >= 1))
        {
            componentInfo = runningTaskInfo.get(0).topActivity;
            className = componentInfo.getClassName();
        }
        int result = 1;
        if (isNotLogedInActivity(className))
        {
            LogApi.i(TAG, "APP in not logged in activity");
            result = IN_NOT_LOGGED_IN_ACTIVITY;
        }
        else if (className.indexOf("com.huawei.rcs.modules") < 0 || myKeyguard.isKeyguardLocked())
        {
            // Reached when the top activity lies outside the app's modules package or the keyguard
            // is locked. Example: another app's activity on top gives -1.
            LogApi.i(TAG, "APP in background");
            result = IN_BACKGOURND;
        }
        else
        {
            LogApi.i(TAG, "APP in foreground");
            result = IN_FOREGROUND;
        }
        return result;
    }
    
    private static final boolean isNotLogedInActivity(String className)
    {
        // The register/reset pager uses a substring match, so longer names containing it, such as
        // "...ACT_MainRegisterOrResetPager$Inner", also count; the other five names need exact
        // equality.
        if ("com.huawei.rcs.modules.main.ACT_MainBegin".equals(className)
            || "com.huawei.rcs.modules.login.ACT_Login".equals(className)
            || "com.huawei.rcs.modules.more.ACT_MoreWelcomePages".equals(className)
            || className.indexOf("com.huawei.rcs.modules.login.activity.ACT_MainRegisterOrResetPager") >= 0
            || "com.huawei.rcs.modules.login.ACT_WebResgisterAndForget".equals(className)
            || "com.huawei.rcs.modules.login.ACT_LoginNetworkSetting".equals(className))
        {
            return true;
        }
        return false;
    }
}
