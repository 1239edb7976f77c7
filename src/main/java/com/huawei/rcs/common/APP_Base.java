/*
 * Application-level startup hook: onCreate loads the customization properties, saves and applies
 * them, and after an app version change resets stored defaults and server addresses.
 * checkVersionChanged runs first, so each later isVersionChanged call, both inside
 * initCustomConfig and in onCreate, gets the same answer. UTIL_Customize.init must run before any
 * getProperty call, because the properties are null until then. initCustomConfig writes the
 * CustomConfigPreferences file, and initParamsToSDK reads it straight afterwards. The instance is
 * a lazily created singleton that keeps the Application for getContext.
 */
package com.huawei.rcs.common;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.debug.DebugApi;
import com.huawei.rcs.caasomp.CaasOmpCfg;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.login.UserInfo;
import com.huawei.rcs.system.SysApi.PhoneUtils;
import com.huawei.xs.widget.base.frame.ModuleApp;
import com.huawei.xs.widget.base.frame.TabParams;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.huawei.xs.widget.base.util.AppVersionUtil;
import com.huawei.xs.widget.base.util.CountryCodeUtil;
import com.huawei.xs.widget.base.util.NumberFormatUtil;
import com.huawei.xs.widget.base.util.TimeFormatUtil;
import com.huawei.xs.widget.contacts.db.ContactUtils;
import com.huawei.xs.widget.push.core.PushService;
import com.lorvetix.vtalk.R;

import java.util.List;

public class APP_Base implements ModuleApp
{
    /**
     * The tag is the runtime class name, so a subclass would log under its own name.
     */
    private final String TAG = getClass().getName();
    private Application mApp;
    
    /**
     * Created when the class is initialized, so it binds to the Looper of whichever thread first
     * touches APP_Base; the no-argument Handler constructor fails on a thread without a Looper.
     */
    public static final Handler mUIHandler = new Handler();
    
    /**
     * Built at the end of onCreate and null until then.
     */
    public TabParams mainTabFragmetPara;
    
    /**
     * Package-private, so code outside the package has to go through getInstance.
     */
    APP_Base()
    {
    }
    
    /**
     * Holder idiom: the JVM initializes this class, and so creates the single instance, on the
     * first getInstance call, and class-initialization locking keeps a second instance from being
     * made.
     */
    private static class Instance
    {
        private static APP_Base instance = new APP_Base();
    }
    
    public static APP_Base getInstance()
    {
        return Instance.instance;
    }

    /**
     * Seeds the first-run settings switches from the customization properties. A checkbox is set
     * false only when its property is exactly "0" (COMMON_SWITCHER_OFF); any other value,
     * including a missing key that reads as null, sets it true. Example: with
     * one_touch_care_switcher absent, reminder_CheckBox becomes true.
     */
    private void getFirstLoginFunction()
    {
        // Set true on every call, whatever the properties say.
        AppPreferences.getPreferences(mApp, "com.huawei.rcs.common.APP_RCS").putBoolean("first_read_ui_setting", true);
        if(UTIL_Customize.COMMON_SWITCHER_OFF.equals(UTIL_Customize.getProperty("one_touch_care_switcher")))
        {
            AppPreferences.getPreferences(mApp, "com.huawei.rcs.common.APP_RCS").putBoolean("reminder_CheckBox", false);
        }
        else
        {
            AppPreferences.getPreferences(mApp, "com.huawei.rcs.common.APP_RCS").putBoolean("reminder_CheckBox", true);
        }

        if(UTIL_Customize.COMMON_SWITCHER_OFF.equals(UTIL_Customize.getProperty("system_dm_switcher")))
        {
            AppPreferences.getPreferences(mApp, "com.huawei.rcs.common.APP_RCS").putBoolean("systemMessage_CheckBox", false);
        }
        else
        {
            AppPreferences.getPreferences(mApp, "com.huawei.rcs.common.APP_RCS").putBoolean("systemMessage_CheckBox", true);
        }

        if(UTIL_Customize.COMMON_SWITCHER_OFF.equals(UTIL_Customize.getProperty("query_durations_switcher")))
        {
            AppPreferences.getPreferences(mApp, "com.huawei.rcs.common.APP_RCS").putBoolean("queryDurations_CheckBox", false);
        }
        else
        {
            AppPreferences.getPreferences(mApp, "com.huawei.rcs.common.APP_RCS").putBoolean("queryDurations_CheckBox", true);
        }

        if(UTIL_Customize.COMMON_SWITCHER_OFF.equals(UTIL_Customize.getProperty("popular_application_switcher")))
        {
            AppPreferences.getPreferences(mApp, "com.huawei.rcs.common.APP_RCS").putBoolean("hotApplication_CheckBox", false);
        }
        else
        {
            AppPreferences.getPreferences(mApp, "com.huawei.rcs.common.APP_RCS").putBoolean("hotApplication_CheckBox", true);
        }

        // The property read is is_show_privacy_policy (IS_SHOW_PRIVACY), but the stored key is
        // show_privacy.
        if(UTIL_Customize.COMMON_SWITCHER_OFF.equals(UTIL_Customize.getProperty("is_show_privacy_policy")))
        {
            AppPreferences.getPreferences(mApp, "com.huawei.rcs.common.APP_RCS").putBoolean("show_privacy", false);
        }
        else
        {
            AppPreferences.getPreferences(mApp, "com.huawei.rcs.common.APP_RCS").putBoolean("show_privacy", true);
        }

    }
    
    /**
     * mApp must be set before printDebugInfo and the init helpers, since all of them read it.
     */
    @Override
    public void onCreate(Application app)
    {
        LogApi.d(TAG, "APP_Base onCreate");
        
        this.mApp = app;
        
        AppVersionUtil.checkVersionChanged(app);
        
        printDebugInfo();
        
        UTIL_Customize.init(app);
        // initCustomConfig returns early unless the version changed, so on an ordinary launch
        // initParamsToSDK works from values saved on an earlier launch.
        initCustomConfig();
        initParamsToSDK();

        // The resets run only when isVersionChanged reports a change, so values stored in between
        // survive ordinary restarts.
        if (AppVersionUtil.isVersionChanged(app))
        {
            LogApi.i(TAG, "The version not equals, reset TMS ip and port");
            getFirstLoginFunction();
            resetDmIpAndPort(app);
            resetOmpIpAndPort(app);
            initSCDXTmsOmp(app);
            initBindTV(app);
        }


        TimeFormatUtil.setYesterdayStringId(R.string.str_base_show_yesterday);
        TimeFormatUtil.setMondayStringId(R.string.str_base_week_monday);
        TimeFormatUtil.setTuesdayStringId(R.string.str_base_week_tuesday);
        TimeFormatUtil.setWednesdayStringId(R.string.str_base_week_wednesday);
        TimeFormatUtil.setThursdayStringId(R.string.str_base_week_thursday);
        TimeFormatUtil.setFridayStringId(R.string.str_base_week_friday);
        TimeFormatUtil.setSaturdayStringId(R.string.str_base_week_saturday);
        TimeFormatUtil.setSundayStringId(R.string.str_base_week_sunday);

        DebugApi.createCAASDebugger(app, false, null);

        // SRV_KeepAlive puts itself in the foreground and starts itself again from its onDestroy.
        app.startService(new Intent(app, SRV_KeepAlive.class));

        PushService.init(app);

        // Layout, tab host and content container ids, which callers read from mainTabFragmetPara.
        mainTabFragmetPara = new TabParams(R.layout.main_tab_frame_content, android.R.id.tabhost , R.id.realtabcontent);
    }
    
    @Override
    public void onTerminate(Application app)
    {
    }

    /**
     * Copies the bind value stored for the last logged-in user under the full user name to a
     * second key built by ContactsCache.last8Digits, leaving the value as it is. Nothing is
     * written when there is no user info for the last user name or when the stored value is blank
     * by ContactUtils.isBlank.
     */
    private void initBindTV(final Application apputil)
    {
        final String userID = LoginApi.getLastUserName();
        UserInfo lastUserInfo = LoginApi.getUserInfo(userID);
        if (lastUserInfo != null)
        {
            AppPreferences bindName = AppPreferences.getPreferences(apputil, "com.huawei.rcs.common.BIND_NAME");
            String contacts = bindName.getString(lastUserInfo.username, "");
            if (ContactUtils.isBlank(contacts))
            {
                LogApi.d(TAG, "Version not changed, initBindTV contacts is null!");
            }
            else
            {
                LogApi.d(TAG, "Version not changed, initBindTV contacts change!");
                AppPreferences.getPreferences(apputil, "com.huawei.rcs.common.BIND_NAME").putString(ContactsCache.last8Digits(lastUserInfo.username), contacts);
            }
        }
    }
    
    /**
     * Copies five customization properties into CustomConfigPreferences, but only after a version
     * change. country_code is written only when non-empty, so an earlier stored code survives a
     * blank setting. The other four are written as read, and a null value passed to putString
     * removes that key.
     */
    private void initCustomConfig()
    {
        // Mode 0 is Context.MODE_PRIVATE.
        final SharedPreferences.Editor editor = mApp.getSharedPreferences("CustomConfigPreferences", 0).edit();
        
        LogApi.i(TAG, "initCustomConfig");
        
        if (!AppVersionUtil.isVersionChanged(mApp))
        {
            LogApi.i(TAG, "Version not changed, return");
            return;
        }
        
        String country = UTIL_Customize.getProperty("country_code");
        LogApi.i(TAG, "Config Country Code is " + country);
        if (!TextUtils.isEmpty(country))
        {
            editor.putString("country_code", country);
        }
        
        String allowALlow = UTIL_Customize.getProperty("allow_app_call_cs");
        LogApi.i(TAG, "allow app call CS is " + allowALlow);
        editor.putString("allow_app_call_cs", allowALlow);
        
        String numPrefix = UTIL_Customize.getProperty("number_prefix_code");
        LogApi.i(TAG, "prefix Code is " + numPrefix);
        editor.putString("number_prefix_code", numPrefix);
        
        String numType = UTIL_Customize.getProperty("number_format_type");
        LogApi.i(TAG, "number format type is " + numType);
        editor.putString("number_format_type", numType);
        
        String moblieNumberSeg = UTIL_Customize.getProperty("mobile_number_seg");
        LogApi.i(TAG, "number seg is " + moblieNumberSeg);
        editor.putString("mobile_number_seg", moblieNumberSeg);
        
        editor.commit();
    }
    
    /**
     * Pushes the stored dialing configuration to PhoneUtils. The prefix switch is on only when
     * allow_app_call_cs is exactly "1"; a missing key defaults to "0", which means off. When the
     * switch is on, country_code falls back to CountryCodeUtil.getLocalCountryCode only if the key
     * is absent, and NumberFormatUtil.parseSegments splits mobile_number_seg into an array. The
     * SDK's return code is only logged.
     */
    private void initParamsToSDK()
    {
        final SharedPreferences customCfg = mApp.getSharedPreferences("CustomConfigPreferences", 0);
        String numPrefix = customCfg.getString("number_prefix_code", "");
        boolean allowAll = "1".equals(customCfg.getString("allow_app_call_cs", "0"));
        String moblieNumberSeg = customCfg.getString("mobile_number_seg", "");
        
        PhoneUtils.setMobileNumberPrefixSwitch(allowAll);
        if (allowAll)
        {
            LoginApi.setConfig(400, 0, "1");
            String countryCode = customCfg.getString("country_code", CountryCodeUtil.getLocalCountryCode());
            List<String> lst = NumberFormatUtil.parseSegments(moblieNumberSeg);
            int ret = PhoneUtils.setMoblieNumberPrefixParam(countryCode, numPrefix, 11, lst.toArray(new String[lst.size()]));
            LogApi.d(TAG, "setVoLTEParamsToSDK-> setMobileNumberPrefixParam = " + ret);
        }
    }
    
    /**
     * Only when custom_version is "1", this stores set_dm_mode as an int under key_tms_omp, the
     * entry that UTIL_Customize.getTmsOrOmp reads back. The property must then be an integer
     * string for parseInt.
     */
    private void initSCDXTmsOmp(final Application app)
    {
        if ("1".equals(UTIL_Customize.getProperty("custom_version")))
        {
            LogApi.d(TAG, "APP_Base SCDX Version Changed init tms/omp!");
            String dmOrOmp = UTIL_Customize.getProperty(UTIL_Customize.SET_DM_MODE);
            AppPreferences.getPreferences(app, "key_tms_omp").putInt("key_tms_omp", Integer.parseInt(dmOrOmp));
        }
    }
    
    /**
     * Logs version name, version code, build time, SDK level and device model. A
     * NameNotFoundException for the app's own package is caught and logged, so startup continues.
     */
    private void printDebugInfo()
    {
        try
        {
            PackageInfo pi = mApp.getPackageManager().getPackageInfo(mApp.getPackageName(), 0);
            LogApi.d(TAG, "PackageInfo: [ versionName = " + pi.versionName + ", versionCode = " + pi.versionCode + " ], ReleaseDate: "
                + AppVersionUtil.getBuildTime(mApp, "yyyy-MM-dd HH:mm:ss") + " ROM: " + Build.VERSION.SDK_INT + ", DEVICE: " + Build.MODEL);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            LogApi.e(TAG, "printDebugInfo NameNotFoundException " + e.getMessage());
        }
    }
    
    /**
     * Overwrites the stored main DM address with the customized values on every call. The spare
     * address is refreshed only when spare_dm_switcher is "1"; otherwise any spare pair saved
     * earlier stays in the preferences.
     */
    private void resetDmIpAndPort(final Application app)
    {
        LogApi.i(TAG, "saveDmIpAndPort -> start save ip and port to local");
        AppPreferences dmPreferences = AppPreferences.getPreferences(app, "com.huawei.rcs.common.APP_RCS");
        
        String dmIP = UTIL_Customize.getProperty(UTIL_Customize.MAIN_DM_IP);
        String dmPort = UTIL_Customize.getProperty(UTIL_Customize.MAIN_DM_PORT);
        dmPreferences.putString(UTIL_Customize.MAIN_DM_IP, dmIP);
        dmPreferences.putString(UTIL_Customize.MAIN_DM_PORT, dmPort);
        
        if ("1".equals(UTIL_Customize.getProperty(UTIL_Customize.SPARE_DM_SWITCHER)))
        {
            LogApi.i(TAG, "saveDmIpAndPort -> save spare ip and port to local");
            String spareIP = UTIL_Customize.getProperty(UTIL_Customize.SPARE_DM_IP);
            String sparePort = UTIL_Customize.getProperty(UTIL_Customize.SPARE_DM_PORT);
            dmPreferences.putString(UTIL_Customize.SPARE_DM_IP, spareIP);
            dmPreferences.putString(UTIL_Customize.SPARE_DM_PORT, sparePort);
        }
        
    }
    
    private void resetOmpIpAndPort(final Application app)
    {
        LogApi.i(TAG, "resetOmpIpAndPort -> start save ip and port to local");
        
        AppPreferences ompPreferences = AppPreferences.getPreferences(app, "com.huawei.rcs.common.APP_RCS");
        
        String ompIp = UTIL_Customize.getProperty(UTIL_Customize.OMP_SERVER_IP);
        String ompPort = UTIL_Customize.getProperty(UTIL_Customize.OMP_SERVER_HTTPS_PORT);
        ompPreferences.putString(UTIL_Customize.OMP_SERVER_IP, ompIp);
        ompPreferences.putString(UTIL_Customize.OMP_SERVER_HTTPS_PORT, ompPort);

        String spare_omp_ip_1 = ompPreferences.getString(UTIL_Customize.SPARE_OMP_IP_1, UTIL_Customize.getProperty(UTIL_Customize.SPARE_OMP_IP_1));
        String spare_omp_port_1 = ompPreferences.getString(UTIL_Customize.SPARE_OMP_PORT_1, UTIL_Customize.getProperty(UTIL_Customize.SPARE_OMP_PORT_1));
        if (!TextUtils.isEmpty(spare_omp_ip_1) && !TextUtils.isEmpty(spare_omp_port_1) && !"127.0.0.1".equals(spare_omp_ip_1))
        {
            try{
                // The port is parsed before either setter runs, so a bad port leaves both slots
                // untouched for this spare.
                CaasOmpCfg.setUint(10, Integer.parseInt(spare_omp_port_1));
                CaasOmpCfg.setString(9, spare_omp_ip_1);
            }
            catch(NumberFormatException e){
                LogApi.e(TAG, "NumberFormatException spareOmpIp1:" + spare_omp_ip_1);
            }
        }

        String spare_omp_ip_2 = ompPreferences.getString(UTIL_Customize.SPARE_OMP_IP_2, UTIL_Customize.getProperty(UTIL_Customize.SPARE_OMP_IP_2));
        String spare_omp_port_2 = ompPreferences.getString(UTIL_Customize.SPARE_OMP_PORT_2, UTIL_Customize.getProperty(UTIL_Customize.SPARE_OMP_PORT_2));
        if (!TextUtils.isEmpty(spare_omp_ip_2) && !TextUtils.isEmpty(spare_omp_port_2) && !"127.0.0.1".equals(spare_omp_ip_2))
        {
            try{
                CaasOmpCfg.setUint(10, Integer.parseInt(spare_omp_port_2));
                CaasOmpCfg.setString(9, spare_omp_ip_2);
            }catch(NumberFormatException e){
                LogApi.e(TAG, "NumberFormatException spareOmpPort2:"+spare_omp_port_2);
            }
        }

        String spare_omp_ip_3 = ompPreferences.getString(UTIL_Customize.SPARE_OMP_IP_3, UTIL_Customize.getProperty(UTIL_Customize.SPARE_OMP_IP_3));
        String spare_omp_port_3 = ompPreferences.getString(UTIL_Customize.SPARE_OMP_PORT_3, UTIL_Customize.getProperty(UTIL_Customize.SPARE_OMP_PORT_3));
        if (!TextUtils.isEmpty(spare_omp_ip_3) && !TextUtils.isEmpty(spare_omp_port_3) && !"127.0.0.1".equals(spare_omp_ip_3))
        {
            try{
                CaasOmpCfg.setUint(10, Integer.parseInt(spare_omp_port_3));
                CaasOmpCfg.setString(9, spare_omp_ip_3);
            }catch(NumberFormatException e){
                LogApi.e(TAG, "NumberFormatException spareOmpPort3:"+spare_omp_port_3);
            }
        }
    }

    /**
     * Returns the Application stored by onCreate, or null before onCreate runs.
     */
    public Context getContext() {
        return mApp;
    }
}
