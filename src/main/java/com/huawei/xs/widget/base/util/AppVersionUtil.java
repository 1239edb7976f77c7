/*
 * Reads version and build facts about the running app. getBuildTime formats the timestamp stored
 * on classes.dex inside the installed APK. checkVersionChanged compares the current versionName
 * with the one saved in the "setting_config" preferences, saves the new name and records a changed
 * flag there. isVersionChanged then reads that flag, so checkVersionChanged has to run first in
 * any launch that needs the answer. compareVersion orders two version strings of a fixed pattern
 * by their four dotted numbers.
 */
package com.huawei.xs.widget.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.huawei.rcs.log.LogApi;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.PatternSyntaxException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AppVersionUtil {
	
	private static final String  TAG = "XSAppVersionUtil";
	
	private final static String APK_VERSION = "apk_version";

    private final static String KEY_FOR_VERSION_CHANGED = "KEY_FOR_VERSION_CHANGED";

    /**
     * 获取应用程序编译时间（classes.dex 的时间），按给定格式格式化
     */
    public static String getBuildTime(Context context, String format) {
        // A null or empty format returns "" without touching the APK.
        if (!TextUtils.isEmpty(format)) {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo ai = null;
            String releaseTime = null;
            ZipFile zf = null;
            try {
                ai = packageManager.getApplicationInfo(context.getPackageName(), 0);
                zf = new ZipFile(ai.sourceDir);
                // If the archive has no classes.dex entry, releaseTime stays null and null is
                // returned.
                ZipEntry ze = zf.getEntry("classes.dex");
                if (ze != null) {
                    long time = ze.getTime();
                    // An invalid pattern makes SimpleDateFormat throw IllegalArgumentException,
                    // which the catch below turns into "".
                    SimpleDateFormat sdf = new SimpleDateFormat(format);
                    releaseTime = sdf.format(new Date(time));
                }
            } catch (PackageManager.NameNotFoundException e) {
                LogApi.d(TAG, "getBuildTime get NameNotFoundException: " + e.getMessage());
                return "";
            } catch (IOException e) {
                LogApi.d(TAG, "getBuildTime get IOException: " + e.getMessage());
                return "";
            } catch (IllegalStateException e) {
                LogApi.d(TAG, "getBuildTime get IllegalStateException: " + e.getMessage());
                return "";
            } catch (IllegalArgumentException e) {
                LogApi.d(TAG, "getBuildTime get IllegalArgumentException: " + e.getMessage());
                return "";
            } finally {
                // The zip is closed on every path, including the early returns from the catches.
                if (zf != null) {
                    try {
                        zf.close();
                    } catch (IOException e) {
                        LogApi.e(TAG, "getBuildTime -> " + e.getMessage());
                    }
                }
            }
            return releaseTime;
        }
        return "";
    }


    /**
     * 是否版本改变
     */
    public static void checkVersionChanged(Context context) {
        if (null == context) {
            LogApi.d(TAG, "isVersionChanged null == context");
            return;
        }

        boolean versionChange = false;
        SharedPreferences sharedPreferences = context.getSharedPreferences("setting_config", Context.MODE_PRIVATE);
        // On a first run no version is stored yet, so the default string is compared with the
        // current one.
        String version = sharedPreferences.getString(APK_VERSION, "V1.2.88.21-02230000");
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionChange = !TextUtils.equals(version, pi.versionName);

            if (versionChange) {
                sharedPreferences.edit().putString(APK_VERSION, pi.versionName).commit();
            }
            // The flag is written on each successful check, so a later launch with the same
            // version resets it to false. If the package lookup fails, nothing is written and the
            // previous flag stays.
            sharedPreferences.edit().putBoolean(KEY_FOR_VERSION_CHANGED, versionChange).commit();

        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            LogApi.e(TAG, "isVersionChanged 2-> " + e.getMessage());
        }
    }
    
    private static boolean isLegalVersion(String version) {
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        String regex = "\\d{1}[.]\\d{1,2}[.]\\d{1,2}[.]\\d{1,5}[-]\\d{8}";
        try {
            return version.matches(regex);
        } catch (PatternSyntaxException e) {
            LogApi.i(TAG, "isLegalVersion -> " + e.getMessage());
            return false;
        }
    }

    /**
     * 比较两个版本号的大小,若secondVersion>firstVersion则返回true,其他情况返回false
     * 版本号规定格式：Vx.x.x.x-xxxxxxxx，该方法对不符合规定格式的版本号不作对比
     */
    public static boolean compareVersion(String firstVersion, String secondVersion) {
        boolean bRet = false;
        if(TextUtils.isEmpty(firstVersion) || TextUtils.isEmpty(secondVersion)){
            LogApi.d(TAG, "compareVersion at least one given verion is empty");
            return bRet;
        }
        
        // Every V is removed, not just a leading one, before the pattern check.
        firstVersion = firstVersion.replace("V", "");
        secondVersion = secondVersion.replace("V", "");
        
        //检查版本号的合法性
        if(!isLegalVersion(firstVersion) || !isLegalVersion(secondVersion)){
            LogApi.d(TAG, "compareVersion at least one given verion is illegal");
            return bRet;
        }
        
        //截取横线前的版本号
        String strFirstVersion = firstVersion.substring(0, firstVersion.indexOf('-'));
        String strSecondVersion = secondVersion.substring(0, secondVersion.indexOf('-'));
        
        String[] firstVersions = strFirstVersion.split("\\.");
        String[] secondVersions = strSecondVersion.split("\\.");
        int nSize = firstVersions.length;
        for(int i = 0; i < nSize; i++){
            if(Integer.valueOf(secondVersions[i]) > Integer.valueOf(firstVersions[i])){
                bRet = true;
                break;
            } else if(Integer.valueOf(secondVersions[i]) < Integer.valueOf(firstVersions[i])){
                break;
            }
        }
        
        return bRet;
    }

    /**
     * 是否版本改变了
     */
    public static boolean isVersionChanged(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("setting_config",
                Context.MODE_PRIVATE);
        // Returns false until checkVersionChanged has stored a flag.
        return sharedPreferences.getBoolean(KEY_FOR_VERSION_CHANGED, false);
    }
}
