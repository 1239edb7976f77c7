/*
 * Wires the login module into application start-up and reacts to login status changes. onCreate
 * runs once with the Application and stores it. It then loads the TLS and STG helpers, registers a
 * local receiver for status broadcasts, pushes the OMP and DM server settings into the SDK, tries
 * an automatic login and re-queues any pending busy-logout notice. ImsConnectStatusReceiver calls
 * back into the package-private methods here: a connected status registers message receivers,
 * checks for upgrades and starts data-sync reminders, and a disconnected status shows a logout
 * dialog and stops the reminder service. The shared instance comes from SingletonHolder, and the
 * application field must be set by onCreate before any other instance method runs.
 */
package com.huawei.rcs.modules.login;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.huawei.rcs.caasomp.CaasOmp;
import com.huawei.rcs.caasomp.CaasOmpCfg;
import com.huawei.rcs.caassys.CaasCfg;
import com.huawei.rcs.common.DialogManager;
import com.huawei.rcs.common.GroundUtils;
import com.huawei.rcs.common.IDialogManagerInterface;
import com.huawei.rcs.common.UTIL_Customize;
import com.huawei.rcs.contact_sync.ContactSyncApi;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.login.LoginCfg;
import com.huawei.rcs.login.UserInfo;
import com.huawei.rcs.modules.more.SRV_DataSyncReminder;
import com.huawei.rcs.modules.more.util.DataSyncManager;
import com.huawei.rcs.modules.more.custom.broadcast.MissCallReceiver;
import com.huawei.rcs.modules.more.custom.broadcast.SystemMsgReceiver;
import com.huawei.rcs.stg.NatStgHelper;
import com.huawei.rcs.stg.SvnStgHelper;
import com.huawei.rcs.stg.TscStgHelper;
import com.huawei.rcs.system.SysApi;
import com.huawei.rcs.tls.DefaultTlsHelper;
import com.huawei.rcs.upgrade.UpgradeApi;
import com.huawei.xs.widget.base.frame.ModuleApp;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.huawei.xs.widget.base.util.CountryCodeUtil;
import com.huawei.xs.widget.base.util.NumberFormatUtil;
import com.lorvetix.vtalk.R;

import java.util.HashMap;
import java.util.Map;

public class AppLoginManager implements ModuleApp {
    /**
     * Process-wide upgrade state. It starts as NOT_CHECKED and changes only through
     * setUpgradeState.
     */
    private static UpgradeState upgradeState = UpgradeState.NOT_CHECKED;
    Application application;
    /**
     * Holds "1" until onCreate replaces it with the configured mode. The value "1" makes onCreate
     * set up OMP and makes autoLogin copy the credentials into the OMP config.
     */
    private String tmsOrOmpMode = "1";
    /**
     * Read once in onCreate from the systemMessage_CheckBox preference. It decides whether
     * receivers are registered on connect and whether they are removed in onTerminate.
     */
    boolean systemMessageEnabled;
    /**
     * Keeps a reference back to this manager, so status broadcasts can drive the package-private
     * methods below.
     */
    private final BroadcastReceiver statusReceiver = new ImsConnectStatusReceiver(this);
    /**
     * Lets registerMissCallReceivers run its registration only once, however many connected events
     * arrive.
     */
    private boolean receiversRegistered = false;
    private final BroadcastReceiver systemMsgReceiver = new SystemMsgReceiver();
    private final BroadcastReceiver missCallReceiver = new MissCallReceiver();

    /**
     * Package-private so SingletonHolder can create the shared instance; other callers use
     * getInstance.
     */
    AppLoginManager() {
    }

    /**
     * Returns the instance built when SingletonHolder is first initialised, so it is created
     * lazily and only once per class loader.
     */
    public static AppLoginManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Pushes the main DM address and port into the login SDK, plus the spare pair when it is
     * enabled. Each value comes from the APP_RCS preferences and falls back to the customize
     * property of the same key when the preference is absent.
     */
    private void setDmIpAndPort(Application app) {
        LogApi.i("APP_Login", "setDmIpAndrPortConfig -> start to set ip and port to sdk");
        String mainIp;
        String mainPort;
        String spareIp;
        String sparePort;
        AppPreferences appPreferences = AppPreferences.getPreferences(app,
                "com.huawei.rcs.common.APP_RCS");
        mainIp = appPreferences.getString("main_dm_ip",
                UTIL_Customize.getProperty("main_dm_ip"));
        mainPort = appPreferences.getString("main_dm_port",
                UTIL_Customize.getProperty("main_dm_port"));
        // The main pair is set unconditionally, even when empty, whereas the spare pair below is
        // filtered.
        LoginApi.setConfig(1, Integer.MAX_VALUE, mainIp);
        LoginApi.setConfig(2, Integer.MAX_VALUE, mainPort);
        // The spare pair is considered only when spare_dm_switcher is exactly "1"; any other
        // value, including null, skips it.
        if ("1".equals(UTIL_Customize.getProperty("spare_dm_switcher"))) {
            spareIp = appPreferences.getString("spare_dm_ip",
                    UTIL_Customize.getProperty("spare_dm_ip"));
            sparePort = appPreferences.getString("spare_dm_port",
                    UTIL_Customize.getProperty("spare_dm_port"));
            if (!TextUtils.isEmpty(spareIp) && !TextUtils.isEmpty(sparePort)
                    && !"127.0.0.1".equals(spareIp)) {
                LogApi.i("APP_Login",
                        "setDmIpAndrPortConfig -> Neither spare ip nor port is not empty then set it to sdk");
                LoginApi.setConfig(91, Integer.MAX_VALUE,
                        spareIp);
                LoginApi.setConfig(92, Integer.MAX_VALUE,
                        sparePort);
            }
        }
    }

    /**
     * Logs in again as the last user, but only when that user's stored config is verified and
     * remembers the password. Preferences are read through the stored application, not the context
     * argument.
     */
    private void autoLogin(Context context) {
        LoginCfg loginConfig = LoginApi.getLoginCfg(LoginApi.getLastUserName());
        UserInfo userInfo = LoginApi.getUserInfo(LoginApi.getLastUserName());
        if (loginConfig != null && loginConfig.isVerified) {
            if (loginConfig.isRememberPassword) {
                Map<String, String> userExtraFields = new HashMap<>();
                userExtraFields.put("LoginRequest", "Forstart_Again");

                // Replaces the stored country code with the device's current one before the
                // username is reformatted.
                userInfo.countryCode = CountryCodeUtil.getLocalCountryCode();
                CaasCfg.setUint(31, 5, (1 << 0));
                final String allowAppCallCs = application.getSharedPreferences("CustomConfigPreferences",
                        android.content.Context.MODE_PRIVATE).getString("allow_app_call_cs", "0");
                final String mode = UTIL_Customize.getTmsOrOmp(application);
                // The local country code becomes the prefix when either allow_app_call_cs or the
                // mode is "1"; otherwise the prefix is empty. For example, allow_app_call_cs "0"
                // with a mode other than "1" gives "".
                String localPrefix = "1".equals(allowAppCallCs) || "1".equals(mode) ? CountryCodeUtil.getLocalCountryCode() : "";
                userInfo.username = NumberFormatUtil.formatToGDN2(userInfo.username, localPrefix);
                // Uses the mode cached by onCreate rather than the freshly read mode above. In
                // mode "1" the formatted username and password go to the OMP config before
                // LoginApi.login is called.
                if (TextUtils.equals("1", tmsOrOmpMode)) {
                    LogApi.i("APP_Login", "checkAutoLogin -> The dm mode not omp, set params to SDK");
                    CaasOmpCfg.setString(3,
                            userInfo.username);
                    CaasOmpCfg.setString(4,
                            userInfo.password);
                }
                LoginApi.login(userInfo, loginConfig);
            }
        }
    }

    /**
     * Shows or queues a dialog for a disconnect reason. It returns at once when the app ground
     * state is 0, which the log treats as being outside a logged-in activity. Only reasons 5 and 2
     * produce a dialog; any other reason is just logged. When DialogManager has no last listener,
     * the dialog info is saved under the same id instead of being shown.
     */
    final void handleDisconnectReason(Context context, int reason) {
        String id;
        String title;
        String message;
        boolean notLoggedInActivity = GroundUtils.getAppGroundState(context) == 0;
        if (notLoggedInActivity) {
            LogApi.i("APP_Login", "get app in not logged in activity, return");
            return;
        }
        LogApi.i("APP_Login", "handlerDisconnectReason, reason=" + reason);
        IDialogManagerInterface dialogManager = DialogManager.getInstance()
                .getLastListener();
        Intent intent = new Intent();
        title = application.getString(R.string.login_abnormally_detected_title);
        intent.putExtra("base_info_dialog_title", title);
        switch (reason) {
            case 5:
                intent.putExtra("base_info_dialog_message",
                        application.getString(R.string.login_abnormally_detected));
                id = "SERVER_FORCE_LOGOUT";
                if (dialogManager != null) {
                    dialogManager.showDialog(id, intent);
                } else {
                    DialogManager.getInstance().saveDialogInfo(
                            id, intent);
                }
                break;
            case 2: {
                // Persists a flag that showBusyLogoutDialog reads in a later onCreate to queue the
                // same notice again.
                AppPreferences.getPreferences(application,
                        "com.huawei.rcs.common.APP_RCS")
                        .putBoolean("SERVER_BUSY_LOGOUT", true);
                // Disables push, logs out and stops contact sync before the dialog is built, so
                // reason 2 ends the session locally, while reason 5 only informs the user.
                com.huawei.xs.widget.push.core.PushService.scheduleDisable();
                LoginApi.logout();
                ContactSyncApi.terminateSync(0);

                message = application
                        .getString(R.string.login_failed_system_busy_logined);
                intent.putExtra("base_info_dialog_message", message);
                id = "SERVER_BUSY_LOGOUT";
                if (dialogManager != null) {
                    dialogManager.showDialog(id, intent);
                } else {
                    DialogManager.getInstance().saveDialogInfo(id, intent);
                }
                break;
            }
        }
    }

    /**
     * Replaces the shared upgrade state for the whole process.
     */
    public static synchronized void setUpgradeState(UpgradeState state) {
        upgradeState = state;
    }

    /**
     * Copies up to three spare OMP server entries into the OMP config, each read from preferences
     * with the customize property as fallback. Each entry is handled on its own: it is skipped
     * when its IP or port is empty or its IP is the loopback address, and a non-numeric port is
     * logged and skipped.
     */
    private void setSpareOmpConfig(AppPreferences appPreferences) {
        String spareOmpIp1, spareOmpPort1;
        spareOmpIp1 = appPreferences.getString("spare_omp_ip1",
                UTIL_Customize.getProperty("spare_omp_ip1"));
        spareOmpPort1 = appPreferences.getString("spare_omp_port1",
                UTIL_Customize.getProperty("spare_omp_port1"));
        if (!TextUtils.isEmpty(spareOmpIp1) && !TextUtils.isEmpty(spareOmpPort1)
                && !"127.0.0.1".equals(spareOmpIp1)) {
            try {
                // The port is parsed before either setter runs, so a port such as "80a" leaves
                // both the port and the IP of this entry unset.
                CaasOmpCfg.setUint(10,
                        Integer.parseInt(spareOmpPort1));
                CaasOmpCfg.setString(9,
                        spareOmpIp1);
            } catch (NumberFormatException e) {
                LogApi.e("APP_Login", "NumberFormatException spareOmpIp1:" + spareOmpIp1);
            }
        }

        String spareOmpIp2, spareOmpPort2;
        spareOmpIp2 = appPreferences.getString("spare_omp_ip2",
                UTIL_Customize.getProperty("spare_omp_ip2"));
        spareOmpPort2 = appPreferences.getString("spare_omp_port2",
                UTIL_Customize.getProperty("spare_omp_port2"));
        if (!TextUtils.isEmpty(spareOmpIp2) && !TextUtils.isEmpty(spareOmpPort2)
                && !"127.0.0.1".equals(spareOmpIp2)) {
            try {
                CaasOmpCfg.setUint(12,
                        Integer.parseInt(spareOmpPort2));
                CaasOmpCfg.setString(11,
                        spareOmpIp2);
            } catch (NumberFormatException e) {
                LogApi.e("APP_Login", "NumberFormatException spareOmpPort2:" + spareOmpPort2);
            }
        }
        String spareOmpIp3, spareOmpPort3;
        spareOmpIp3 = appPreferences.getString("spare_omp_ip3",
                UTIL_Customize.getProperty("spare_omp_ip3"));
        spareOmpPort3 = appPreferences.getString("spare_omp_port3",
                UTIL_Customize.getProperty("spare_omp_port3"));
        if (!TextUtils.isEmpty(spareOmpIp3) && !TextUtils.isEmpty(spareOmpPort3)
                && !"127.0.0.1".equals(spareOmpIp3)) {
            try {
                CaasOmpCfg.setUint(14,
                        Integer.parseInt(spareOmpPort3));
                CaasOmpCfg.setString(13,
                        spareOmpIp3);
            } catch (NumberFormatException e) {
                LogApi.e("APP_Login", "NumberFormatException spareOmpPort3:" + spareOmpPort3);
            }
        }
    }

    /**
     * Returns the last value passed to setUpgradeState, or NOT_CHECKED if it was never called.
     */
    public static UpgradeState getUpgradeState() {
        return upgradeState;
    }

    /**
     * Initialises the OMP component and registers its plugin before any config setter runs. It
     * then sets the primary server, the spare servers and a fixed app key.
     */
    private void setOmpLogin(Application app) {
        LogApi.i("APP_Login", "setOMPLogin -> init omp");
        CaasOmp.init();
        CaasOmp.initSetBack(app);
        CaasOmp.addPlugin(110);
        AppPreferences appPreferences = AppPreferences.getPreferences(app,
                "com.huawei.rcs.common.APP_RCS");
        String omlServerIp = appPreferences.getString("omp_server_ip",
                UTIL_Customize.getProperty("omp_server_ip"));
        String omlHttpsPort = appPreferences.getString("omp_server_https_port",
                UTIL_Customize.getProperty("omp_server_https_port"));
        // The primary server is set only when both its IP and its HTTPS port are non-empty.
        if (!(TextUtils.isEmpty(omlServerIp) || TextUtils.isEmpty(omlHttpsPort))) {
            LogApi.i("APP_Login", "setOmpServerConfig -> init omp server config");
            CaasOmpCfg.setString(0, omlServerIp);
            CaasOmpCfg.setUint(1,
                    Integer.parseInt(omlHttpsPort));
        }
        // The spare entries are applied even when the primary pair was skipped.
        setSpareOmpConfig(appPreferences);
        CaasOmpCfg.setString(2, "CaaS_VideoCall_APP_KEY");
    }

    /**
     * Starts a version check only when both conditions hold: auto upgrade is supported and DM
     * upgrade is in use (both properties "1", the second compared case-insensitively). It also
     * requires that no upgrade prompt is already saved in DialogManager and that no check is in
     * progress. Called from the status receiver on a connected status.
     */
    final void checkUpgrade() {
        if (!"1".equals(UTIL_Customize.getProperty("is_auto_upgrade_supported"))) {
            LogApi.i("APP_Login", "Upgrade-> Not support auto upgrade");
            return;
        }
        if (!"1".equalsIgnoreCase(UTIL_Customize.getProperty("is_using_dm_upgrade"))) {
            LogApi.i("APP_Login", "Upgrade-> Not using dm upgrade");
            return;
        }
        // 检查是否已经提示升级
        if (DialogManager.getInstance().getDialogInfoMap() != null
                && DialogManager.getInstance().getDialogInfoMap().get("action_app_upgrade") != null) {
            LogApi.i("APP_Login", "Upgrade-> UpgradeInfo has been saved, no need check again");
        } else {
            if (!UpgradeApi.getCheckingStatus()) {
                LogApi.i("APP_Login", "Upgrade-> Login status is connected, check new version");
                UpgradeApi.checkNewVersion();
            } else {
                LogApi.i("APP_Login", "Upgrade-> Is checking now, return ");
            }
        }
    }

    private String getCurrentVersion() {
        String appVersion = "V1.2.88.5-02230000";
        PackageManager manager = application.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(application.getPackageName(), 0);
            appVersion = info.versionName;
            int index = appVersion.indexOf("-02230000");
            if (index > 0 && index < appVersion.length()) {
                appVersion = appVersion.substring(0, index);
            } else {
                LogApi.i("APP_Login", "getCurrentVersion -> the index invalid");
            }
            LogApi.d("APP_Login", "appVersion = " + appVersion);
        } catch (PackageManager.NameNotFoundException e) {
            LogApi.e("APP_Login", "NameNotFoundException---" + e.getMessage());
        }
        return appVersion;
    }

    /**
     * Acts only on the first run, detected by a last remind time of 0. It records a remind time,
     * queues the restore reminder dialog and notifies the listener. Because the time is recorded
     * first, later calls do nothing even if the dialog was never shown.
     */
    final void initDataSyncRemind() {
        long lastRemindTime = DataSyncManager.getLastRemindTime(application);
        if (lastRemindTime == 0) {
            LogApi.d("APP_Login", "DataSync-> initDataSyncRemind, user first time enter app, stop backup dialog and show restore dialog");
            DataSyncManager.recordRemindTime(application);
            Intent intent = new Intent();
            intent.putExtra("base_info_dialog_title", application.getString(R.string.str_more_base_settings_002_contact_002_restoretitle));
            intent.putExtra("base_info_dialog_message", application.getString(R.string.str_more_base_settings_002_contact_002_restoreremindmsg));
            DialogManager.getInstance().saveDialogInfo("com.huawei.rcs.modules.more.data_sync_restore_reminder",
                    intent);
            DialogManager.getInstance().notifyListener();
        }
    }

    /**
     * Registers the missed-call and incoming-message receivers with the local broadcast manager
     * once; the flag turns later calls into no-ops.
     */
    final void registerMissCallReceivers() {
        if (!receiversRegistered) {
            LocalBroadcastManager.getInstance(application).registerReceiver(missCallReceiver,
                    new IntentFilter("com.huawei.rcs.call.MISS_CALL"));
            LocalBroadcastManager.getInstance(application).registerReceiver(systemMsgReceiver,
                    new IntentFilter("com.huawei.rcs.message.EVENT_MESSAGE_INCOMING"));
            receiversRegistered = true;
        }
    }

    /**
     * Hands max_uri_length_for_compare to the SDK. A missing property skips the call, and a result
     * of 0 is logged as success.
     */
    private void setMaxUriLength() {
        String length = UTIL_Customize.getProperty("max_uri_length_for_compare");
        if (length == null) {
            LogApi.d("APP_Login", "Get max uri length for compare failed!");
            return;
        }
        int len = Integer.parseInt(length);
        int result = SysApi.PhoneUtils.setMaxUriLenForCmp(len);
        if (result == 0) {
            LogApi.d("APP_Login", "set max uri length for compare sucessful!---length = " + len);
        } else {
            LogApi.d("APP_Login", "set max uri length for compare failed---length = " + len);
        }
    }

    /**
     * At start-up, queues the busy-logout dialog when handleDisconnectReason stored the
     * SERVER_BUSY_LOGOUT flag earlier. It only saves the dialog info and does not notify a
     * listener.
     */
    private void showBusyLogoutDialog() {
        if (AppPreferences.getPreferences(application, "com.huawei.rcs.common.APP_RCS").getBoolean("SERVER_BUSY_LOGOUT", false)) {
            Intent busyIntent = new Intent();
            busyIntent.putExtra("base_info_dialog_title", application.getString(R.string.login_abnormally_detected_title));
            busyIntent.putExtra("base_info_dialog_message", application.getString(R.string.login_failed_system_busy_logined));
            DialogManager.getInstance().saveDialogInfo("SERVER_BUSY_LOGOUT", busyIntent);
        }
    }

    /**
     * Called on connect only when data sync is supported, while stopDataSyncService below is
     * called on every disconnect.
     */
    final void startDataSyncService() {
        LogApi.d("APP_Login", "DataSync-> startDataSyncService");
        Intent intent = new Intent(application, SRV_DataSyncReminder.class);
        application.startService(intent);
    }

    final void stopDataSyncService() {
        LogApi.d("APP_Login", "DataSync-> stopDataSyncService");
        Intent intent = new Intent(application, SRV_DataSyncReminder.class);
        application.stopService(intent);
    }

    /**
     * Removes both message receivers from the local broadcast manager.
     */
    private void unregisterReceivers() {
        LocalBroadcastManager.getInstance(application).unregisterReceiver(missCallReceiver);
        LocalBroadcastManager.getInstance(application).unregisterReceiver(systemMsgReceiver);
    }

    /**
     * Order matters here. The application field is set first because every helper below uses it.
     * The mode is read before the OMP setup that depends on it. The status receiver and the server
     * settings are in place before autoLogin, so that login uses them and its status changes reach
     * this manager.
     */
    @Override
    public void onCreate(Application application) {
        LogApi.d("APP_Login", "APP_Login onCreate");
        this.application = application;

        // 获取配置：是否注册消息广播
        systemMessageEnabled = AppPreferences.getPreferences(this.application,
                "com.huawei.rcs.common.APP_RCS")
                .getBoolean("systemMessage_CheckBox", false);

        // 初始化UI TLS库
        boolean isTsc = AppPreferences.getPreferences(application,
                "com.huawei.rcs.common.APP_RCS").getBoolean("load_stg_api", false);
        // TLS is loaded first. Then the STG helper is chosen by the load_stg_api preference (true
        // picks TSC, false picks SVN), followed by the NAT helper.
        SysApi.loadTls(new DefaultTlsHelper());

        SysApi.loadStg(isTsc ? new TscStgHelper() : new SvnStgHelper());
        SysApi.loadStg(new NatStgHelper());

        // Reports the trimmed app version from getCurrentVersion as the DM version.
        SysApi.setDMVersion(getCurrentVersion());

        setMaxUriLength();

        // Init status receiver
        LocalBroadcastManager.getInstance(application)
                .registerReceiver(statusReceiver, new IntentFilter("com.huawei.rcs.login.STATUS_CHANGED"));

        // Overwrites the "1" default; autoLogin later relies on this cached value.
        tmsOrOmpMode = UTIL_Customize.getTmsOrOmp(application);

        // 初始化OMP鉴权信息
        if (TextUtils.equals("1", tmsOrOmpMode)) {
            setOmpLogin(application);
        }

        // 设置dm ip port
        setDmIpAndPort(application);

        // 如果已登录，尝试autoLogin
        autoLogin(application);

        showBusyLogoutDialog();

    }

    /**
     * Always unregisters the status receiver, but removes the message receivers only when the
     * system message option was on at onCreate.
     */
    @Override
    public void onTerminate(Application application) {
        LocalBroadcastManager.getInstance(application)
                .unregisterReceiver(statusReceiver);
        if (systemMessageEnabled) {
            unregisterReceivers();
        }
    }
}
