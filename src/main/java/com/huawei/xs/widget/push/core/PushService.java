/*
 * Keeps push state in static fields. init stores the application context and sets up PushApi.
 * enablePush reads a sender id from DM config, then either records that the push tip should not be
 * shown or submits the disable task to the TaskExecutor. That task calls sendDisablePush, which
 * looks up a registration id in private SharedPreferences and passes it, or null, to
 * PushApi.disablePush. enablePush and sendDisablePush both read appContext, so init must run
 * before either of them.
 */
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
    /**
     * Opened lazily by ensurePrefs on first use and reused afterwards, so the context passed on
     * later calls is ignored.
     */
    private static SharedPreferences prefs;
    private static Context appContext;
    private static Runnable disablePushTask = new DisablePushTask();

    public static void scheduleDisable()
    {
        submitDisable();
    }

    public static void init(Context context)
    {
        PushApi.init(context);
        appContext = context;
    }

    private static void saveShowPushTip(Context context, boolean showTip)
    {
        ensurePrefs(context);
        LogApi.i("XSPushService", "Saving ClientIsShowPush =" + showTip);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("client_is_show_push_tip", showTip);
        // commit writes synchronously, and its boolean result is not checked.
        editor.commit();
    }

    private static int getAppVersion(Context context)
    {
        try
        {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int appVersion = packageInfo.versionCode;
            LogApi.i("XSPushService", "App version = " + appVersion);
            return appVersion;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // Wraps the checked exception so callers need no throws clause; an unknown package
            // aborts the caller.
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    public static void enablePush()
    {
        Context localContext = appContext;
        String senderId = SysApi.getDMConfig("./HuaweiExt/OpenApi/SenderID");
        LogApi.d("XSPushService", "enablePush senderId from DM is: " + senderId);
        // A null or empty sender id hides the push tip without calling PushApi.
        if ((senderId == null) || (senderId.length() < 1))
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

    private static String getRegistrationId(Context context)
    {
        ensurePrefs(context);
        String registrationId = prefs.getString("registration_id", "");
        if (registrationId.length() < 1)
        {
            LogApi.i("XSPushService", "Registration not found.");
            registrationId = "";
        }
        else
        {
            // MIN_VALUE is the default when no version was stored. Such an id is treated as stale
            // unless the app reports exactly that version.
            int storedVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
            if (storedVersion != getAppVersion(context))
            {
                LogApi.i("XSPushService", "App version changed.");
                registrationId = "";
            }
        }
        return registrationId;
    }

    private static void ensurePrefs(Context context)
    {
        if (prefs == null)
            prefs = context.getSharedPreferences("gcm_setting_name", Context.MODE_PRIVATE);
    }

    static boolean sendDisablePush()
    {
        LogApi.d("XSPushService", "sendDisablePush ");
        String registrationId = getRegistrationId(appContext);
        boolean found;
        // A missing or stale id still triggers disablePush, with a null id; the return value only
        // reports whether an id was found.
        if (registrationId.length() < 1)
        {
            found = false;
            LogApi.d("XSPushService", "sendDisablePush  length < 1 registrationId = " + registrationId);
            PushApi.disablePush(0, null);
        }
        else
        {
            found = true;
            PushApi.disablePush(0, registrationId);
        }
        return found;
    }

    private static void submitDisable()
    {
        TaskExecutor.getInstance().submitTask(disablePushTask);
    }
}
