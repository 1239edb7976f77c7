/*
 * Brings up the native SDK stack once per process. initiateApi starts a looper thread that
 * publishes mSAHandler, copies log settings from UpLogApi, and initializes SciSys, retrying once
 * after a destroy if the first result is nonzero. It then initializes the Usp modules and their
 * plugins, then CDS, and finally starts keep-alive. The context stored at the end backs the
 * SharedPreferences helpers for the shortcut flag and the tips version; each helper logs and
 * returns a fallback while that context is still null. closeApi stops keep-alive with the stored
 * context and destroys SciSys.
 */
package com.huawei.rcs.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.huawei.rcs.system.SysApi;
import com.huawei.rcs.uplog.UpLogApi;
import com.huawei.rcs.utils.SysInfoUtil;
import com.huawei.sci.FileUtils;
import com.huawei.sci.SciCfg;
import com.huawei.sci.SciLog;
import com.huawei.sci.SciLogCfg;
import com.huawei.sci.SciSys;
import com.huawei.usp.UspDma;
import com.huawei.usp.UspHttp;
import com.huawei.usp.UspLogin;
import com.huawei.usp.UspProtocol;
import com.huawei.usp.UspSip;
import com.huawei.usp.UspStg;
import com.huawei.usp.UspStun;
import com.huawei.usp.UspSys;
import com.huawei.uspos.android.UspOsAndroid;

import java.io.File;
import java.util.regex.PatternSyntaxException;

/**
 * client初始化
 */
public class ClientApi {

    /**
     * Both are assigned only at the end of initiateApi, after every module has been initialized.
     */
    private static Context context;
    private static boolean initiated = false;
    /**
     * Stays null until SAHandlerThread has run. initiateApi does not wait for it, so code that
     * reads this right after initiateApi returns can still see null.
     */
    public static Handler mSAHandler = null;

    public static void closeApi() {
        SysApi.KeepAlive.stopKeepAlive(context);
        SciSys.destory();
    }

    public static String getLibPath() {
        return SciSys.getLibPath();
    }

    public static String getSDKBuildTime() {
        return SciSys.getBuildTime();
    }

    public static String getSDKVersion() {
        return SciSys.getVersion();
    }

    public static void initiateApi(Context paramContext, String softWareVersion) {
        // A second call returns at once. closeApi does not clear this flag, so calling initiateApi
        // after closeApi also returns here.
        if (initiated) {
            Log.d("SA", "initiateApi has been initial.");
            return;
        }

        // Starts the looper thread in the background. mSAHandler is published from that thread
        // later, not here.
        new SAHandlerThread().start();

        SciLogCfg sciLogCfg = new SciLogCfg();

        // Each getLogFileInfo() call is read for a single field, and the values are copied into
        // sciLogCfg before SciSys.init receives it.
        sciLogCfg.fileCount = UpLogApi.getLogFileInfo().fileCount;
        sciLogCfg.fileSize = UpLogApi.getLogFileInfo().fileSize;
        sciLogCfg.fileName = UpLogApi.getLogFileInfo().fileName;
        sciLogCfg.filePath = null;
        sciLogCfg.closeCache = UpLogApi.getLogFileInfo().closeCache;


        //创建日志文件夹
        File logSDPath = new File(SysApi.FileUtils.getSDCardRoot() + "hrslog");
        // A failed mkdir is only logged, and initialization carries on without the folder.
        if (!logSDPath.exists() && logSDPath.mkdir() == false) {
            SciLog.e("ClientApi", "initiateApi() failed.Exception error msg : logSDPath.mkdir() failed");
        }


        int ret = SciSys.init(paramContext, softWareVersion, sciLogCfg, -1L);
        SciLog.d("ClientApi", "ClentApi initiateApi result = " + ret);

        // Retries exactly once after destroying the partial state. The second result is not
        // inspected, and the Usp setup below runs either way.
        if (ret != 0) {
            SciLog.e("ClientApi", "ClentApi initiateApi failed, try again");
            SciSys.destory();
            SciSys.init(paramContext, softWareVersion, sciLogCfg, -1L);
        }

        // The same application path is passed as both path arguments of UspSys.initial.
        String str = FileUtils.getAppPath(paramContext);
        // UspSys is initialized first with the Android OS adapter, and the protocol, HTTP, SIP,
        // login, DMA, storage and STUN modules follow it. Each loginAddPlugin call comes right
        // after its own module's initial().
        UspSys.initial(str, str, new UspOsAndroid(paramContext));
        UspProtocol.initial();
        UspHttp.initial();
        UspSip.initial();
        UspLogin.initial();
        UspDma.initial();
        UspDma.loginAddPlugin(200);
        UspStg.initial();
        UspStg.loginAddPlugin(310);
        UspStun.initial();
        UspStun.loginAddPlugin(300);
        //初始化CDS
        SciSys.initCds();

        // Runs only after every initial call above, so until then the preference helpers take
        // their context == null branches.
        context = paramContext;
        initiated = true;
        SysApi.KeepAlive.startKeepAlive(paramContext);
        SciLog.d("ClientApi", "KeepAlive.startKeepAlive");
        SysInfoUtil.startPrintSysMemInfo();
    }

    public static boolean isAutoCreateAccount() {
        return SciCfg.getIsRCSEA();
    }

    /**
     * With no context this returns true, so callers behave as if the shortcut already exists.
     */
    public static boolean isExistShortCut() {
        if (context == null) {
            SciLog.d("ClientApi", "isExistShortCut(), mContext = null failed.");
            return true;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("setting_config", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("key_create_short_cut", false);
    }

    public static boolean isTipsVersionChanged() {
        boolean isChanged = false;
        if (context == null) {
            SciLog.d("ClientApi", "getTipsVersionChanged(), mContext = null failed.");
            return isChanged;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("setting_config", Context.MODE_PRIVATE);
        String oldVersion = sharedPreferences.getString("tips_version_key", "0.0.0.0-02230000");
        String newVersion = "1.2.88.12-02230000";

        SciLog.i("ClientApi", "oldVersion = " + oldVersion + ", newVersion = " + newVersion);

        // Both strings must pass checkVersionStyle. That guarantees a '-' and exactly four dot
        // parts, so the substring, the split and the loop indexes stay in range.
        if (oldVersion == null || oldVersion.length() <= 0 || newVersion == null || newVersion.length() <= 0
                || !checkVersionStyle(oldVersion) || !checkVersionStyle(newVersion)) {
            return isChanged;
        }
        String oldVersionArray = oldVersion.substring(0, oldVersion.indexOf('-'));
        String newVersionArray = newVersion.substring(0, newVersion.indexOf('-'));

        String[] oldVersions = oldVersionArray.split("\\.");
        String[] newVersions = newVersionArray.split("\\.");
        // The loop is bounded by the old parts. checkVersionStyle guarantees four parts on both
        // sides.
        int length = oldVersions.length;
        for (int i = 0; i < length; i++) {
            // Each part has at most five digits, so Integer.valueOf cannot overflow.
            if (Integer.valueOf(newVersions[i]) > Integer.valueOf(oldVersions[i])) {
                isChanged = true;
                break;
            } else if (Integer.valueOf(newVersions[i]) < Integer.valueOf(oldVersions[i])) {
                isChanged = false;
                break;
            }
        }

        return isChanged;
    }

    public static boolean isVersionChanged() {
        // SciSys.isVersionChanged() is called twice: once for the log line and once for the
        // returned value.
        SciLog.d("SA", "isVersionChanged = %b", SciSys.isVersionChanged());
        return SciSys.isVersionChanged();
    }

    /**
     * The value is stored as given, without validation. A value that fails checkVersionStyle later
     * makes isTipsVersionChanged return false. commit() writes synchronously.
     */
    public static void saveCurTipVersion(String tipVersion) {
        if (context == null) {
            SciLog.d("ClientApi", "saveCurTipVersion(), mContext = null failed.");
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("setting_config", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("tips_version_key", tipVersion).commit();
    }

    public static void setLibPath(String paramString) {
        SciSys.setLibPath(paramString);
    }

    public static void setShortCutFlag(boolean isExist) {
        if (context == null) {
            SciLog.e("ClientApi", "setShortCutKey(), mContext = null failed.");
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("setting_config", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("key_create_short_cut", isExist).commit();
    }

    private static boolean checkVersionStyle(String str) {
        boolean bool = false;
        if (str != null) {
            try {
                bool = str.matches("\\d{1}[.]\\d{1,2}[.]\\d{1,2}[.]\\d{1,5}[-]\\d{8}");
            } catch (PatternSyntaxException e) {
                SciLog.e("ClientApi", "checkVersionStyle() failed.PatternSyntaxException error msg : " + e.getMessage(), e);
            } catch (NullPointerException e) {
                SciLog.e("ClientApi", "checkVersionStyle() failed.NullPointerException error msg : " + e.getMessage(), e);
            }
        }
        return bool;
    }

    /**
     * 创建mSAHandler所在的消息循环线程
     */
    private static class SAHandlerThread extends Thread {
        /**
         * Looper.prepare must come before new Handler(), because the handler binds to the calling
         * thread's looper. Looper.loop() then blocks, which keeps this thread serving mSAHandler.
         */
        @Override
        public void run() {
            Looper.prepare();
            ClientApi.mSAHandler = new Handler();
            Looper.loop();
        }
    }
}
