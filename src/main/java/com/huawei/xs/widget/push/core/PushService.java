package com.huawei.xs.widget.push.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.push.PushApi;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.widget.base.util.TaskExecutor;

public class PushService
{
    private static SharedPreferences prefs;
    private static Context appContext;
    private static Runnable disablePushTask = new DisablePushTask();

    public static void scheduleDisable()
    {
        submitDisable();
    }

    public static void init(Context paramContext)
    {
        PushApi.init(paramContext);
        appContext = paramContext;
    }

    /**
     * commit writes synchronously, so the flag is stored before this returns.
     */
    private static void saveShowPushTip(Context paramContext, boolean paramBoolean)
    {
        ensurePrefs(paramContext);
        LogApi.i("XSPushService", "Saving ClientIsShowPush =" + paramBoolean);
        SharedPreferences.Editor localEditor = prefs.edit();
        localEditor.putBoolean("client_is_show_push_tip", paramBoolean);
        localEditor.commit();
    }

    private static int getAppVersion(Context paramContext)
    {
        try
        {
            PackageInfo localPackageInfo = paramContext.getPackageManager().getPackageInfo(paramContext.getPackageName(), 0);
            int i = localPackageInfo.versionCode;
            LogApi.i("XSPushService", "App version = " + i);
            return i;
        }
        catch (PackageManager.NameNotFoundException localNameNotFoundException)
        {
            // Turns the checked lookup failure into an unchecked exception.
            throw new RuntimeException("Could not get package name: " + localNameNotFoundException);
        }
    }

    public static void enablePush()
    {
        // Depends on init having set appContext.
        Context localContext = appContext;
        String str = SysApi.getDMConfig("./HuaweiExt/OpenApi/SenderID");
        LogApi.d("XSPushService", "enablePush senderId from DM is: " + str);
        // A missing or empty sender ID turns the push tip off.
        if ((str == null) || (str.length() < 1))
        {
            LogApi.d("XSPushService", "enablePush senderId from DM ,length < 1");
            saveShowPushTip(localContext, false);
        }
        else
        {
            LogApi.d("XSPushService", "enablePush PushApi.isSupportPush() = " + PushApi.isSupportPush());
            if (PushApi.isSupportPush())
            {
                scheduleDisable();
            }
            else
            {
                saveShowPushTip(localContext, false);
            }
        }
    }

    /**
     * Returns "" when no ID is stored, or when it was saved under another app version.
     */
    private static String getRegistrationId(Context paramContext)
    {
        ensurePrefs(paramContext);
        String str = prefs.getString("registration_id", "");
        if (str.length() < 1)
        {
            LogApi.i("XSPushService", "Registration not found.");
            str = "";
        }
        else
        {
            // Integer.MIN_VALUE marks a missing stored version.
            int i = prefs.getInt("appVersion", -2147483648);
            if (i != getAppVersion(paramContext))
            {
                LogApi.i("XSPushService", "App version changed.");
                str = "";
            }
        }
        return str;
    }

    /**
     * Created once; any later context passed here is ignored.
     */
    private static void ensurePrefs(Context paramContext)
    {
        if (prefs == null)
            prefs = paramContext.getSharedPreferences("gcm_setting_name", 0);
    }

    /**
     * Returns true only if a stored ID was found; with none, disable is still sent with a null ID.
     */
    static boolean sendDisablePush()
    {
        LogApi.d("XSPushService", "sendDisablePush ");
        String str = getRegistrationId(appContext);
        boolean i;
        if (str.length() < 1)
        {
            i = false;
            LogApi.d("XSPushService", "sendDisablePush  length < 1 registrationId = " + str);
            PushApi.disablePush(0, null);
        }
        else
        {
            i = true;
            PushApi.disablePush(0, str);
        }
        return i;
    }

    private static void submitDisable()
    {
        TaskExecutor.getInstance().submitTask(disablePushTask);
    }
}
