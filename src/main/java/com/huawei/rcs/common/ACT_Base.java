/*
 * Base activity for the app's screens. onCreate removes the title bar, applies standard density on
 * non-large screens, and registers the activity with DialogManager through onPreProc. Only when
 * onPreProc returns true does it run the subclass hooks initViews, initDatas and bindEvents, in
 * that order. As a DialogManager listener, it receives showDialog and dismissDialog calls and
 * routes each action string to a dialog builder. onResume and onStop keep APP_RCS and SysApi
 * informed of foreground state; isForceLogout holds that update back while a forced-logout dialog
 * is pending. onDestroy unregisters the listener.
 */
package com.huawei.rcs.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.huawei.rcs.common.widget.XSPDiaLogMessage;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.assist.AssistNotificationHelper;
import com.huawei.rcs.modules.login.AppLoginManager;
import com.huawei.rcs.modules.login.LoginNavigator;
import com.huawei.rcs.modules.login.UpgradeState;
import com.huawei.rcs.modules.main.MainLauncher;
import com.huawei.rcs.modules.more.ACT_ContactsManeger;
import com.huawei.rcs.modules.more.RCV_UpgradeReceiver;
import com.huawei.rcs.modules.more.SRV_DataSyncReminder;
import com.huawei.rcs.modules.more.util.DataSyncManager;
import com.huawei.rcs.modules.more.dialog.DataSyncDialog;
import com.huawei.rcs.modules.more.dialog.DataSyncDialogBuilder;
import com.huawei.rcs.modules.more.dialog.DialogClickListener;
import com.huawei.rcs.modules.more.dialog.UpgradeDialog;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.component.base.widegt.XSPAlertDialog;
import com.huawei.xs.widget.base.frame.XSActivity;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.huawei.xs.widget.base.util.ScreenUtil;
import com.lorvetix.vtalk.R;

public abstract class ACT_Base extends XSActivity implements IDialogManagerInterface {
    private static final String TAG = "ACT_Base";

    /**
     * Each of these is set back to null after its button is clicked, so the next show creates a
     * fresh dialog.
     */
    XSPAlertDialog mCallReminderDialog;
    XSPAlertDialog mWarnDialog;

    private XSPDiaLogMessage diaLogMessage;

    /**
     * Set when the forced-logout dialog is shown and cleared by its button. While it is true,
     * onResume does not mark the app as active.
     */
    boolean isForceLogout = false;

    private UpgradeDialog mUpgradeDialog;

    /**
     * 绑定事件.
     */
    protected abstract void bindEvents();

    /**
     * 初始化数据.
     */
    protected abstract void initDatas();

    /**
     * 初始化界面.
     */
    protected abstract void initViews();


    /**
     * Only the call-reminder id is handled; any other id is ignored.
     */
    @Override
    public void dismissDialog(String dialogId) {
        if ("assist_call_remind_dialog".equals(dialogId)) {
            if (mCallReminderDialog != null && mCallReminderDialog.isShowing()) {
                mCallReminderDialog.dismiss();
                mCallReminderDialog = null;
            }
        }
    }

    /**
     * 获取网络状态
     *
     * @return 网络状态
     */
    public int getNetworkStatus() {
        // Returns 4 when no network is available; otherwise it returns the type SysApi reports.
        if (SysApi.NetUtils.isNetworkAvailable(this)) {
            return SysApi.NetUtils.getNetworkType(this);
        }
        return 4;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before any content is added, so this call stays ahead
        // of the initViews hook.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (!ScreenUtil.isLargeScreen(mContext)) {
            ScreenUtil.setStandardDensity(mContext);
        }

        // A subclass can override this to return false and skip all three hooks. If an override
        // does not call super, the listener is never added, but onDestroy still removes it.
        if (onPreProc()) {
            initViews();

            initDatas();

            bindEvents();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        DialogManager.getInstance().removeListener(this);
    }

    public boolean onPreProc() {
        DialogManager.getInstance().addListener(this);

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!ScreenUtil.isLargeScreen(mContext)) {
            ScreenUtil.setStandardDensity(mContext);
        }

        // Acts only on the inactive-to-active transition. The unread-message dialog appears only
        // when GroundUtils reports state 1.
        if (!isForceLogout && !APP_RCS.isAppActive()) {
            APP_RCS.setAppActive(true);
            SysApi.setAppOnForeGround(true);
            LogApi.i(TAG, "onResume() -> SysApi.setAppOnForeGround(true)");

            if (GroundUtils.getAppGroundState(this)
                    == 1) {
                showUnreadDialog();
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only ground state -1 marks the app inactive; any other state leaves the flags as they
        // are.
        if (GroundUtils.getAppGroundState(this) == -1) {
            APP_RCS.setAppActive(false);
            SysApi.setAppOnForeGround(false);
            LogApi.i(TAG, "onStop() -> SysApi.setAppOnForeGround(false)");
        }
    }

    @Override
    public void showDialog(String action, Intent intent) {
        // Dialogs are not shown on an activity that is finishing.
        if (isFinishing()) {
            LogApi.d(TAG, "activity=" + this.getClass().getSimpleName() + "is finishing");
            return;
        }

        LogApi.d(TAG, "DialogManager-> showDialog, action=" + action);
        String title = intent.getStringExtra("base_info_dialog_title");
        String message = intent.getStringExtra("base_info_dialog_message");

        // Both extras are required for every action, including the data-sync actions, which then
        // ignore them.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(message)) {
            LogApi.d(TAG, "DialogManager-> showDialog, title or message is empty, return");
            return;
        }

        // An action that matches none of these branches is silently ignored.
        if ("assist_call_remind_dialog".equals(action)) {
            showCallReminderDialog(title, message);
        } else if ("SERVER_BUSY_LOGOUT".equals(action)
                || "SERVER_FORCE_LOGOUT".equals(action)) {
            showForceLogoutDialog(title, message);
        } else if ("action_app_upgrade".equals(action)) {
            // Defaults to 0 when the extra is missing.
            int forceUpgradeFlag = intent.getIntExtra("force_upgrade_flag", 0);
            showUpgradeDialog(title, message, forceUpgradeFlag);
        } else if ("com.huawei.rcs.modules.more.data_sync_backup_reminder".equals(action)) {
            showDataSyncBackupReminderDialog();
        } else if ("com.huawei.rcs.modules.more.data_sync_restore_reminder".equals(action)) {
            showDataSyncRestoreRemindDialog();
        }
    }

    private void showCallReminderDialog(String title, String message) {
        LogApi.d(TAG, "DialogManager-> showCallReminderDialog");
        // The dialog is created lazily and dismissed before it is shown again, so an earlier
        // showing is not left up beneath the new one.
        if (mCallReminderDialog == null) {
            mCallReminderDialog = new XSPAlertDialog(this);
        }

        mCallReminderDialog.dismiss();

        final String buttonName = getString(R.string.str_tv_assist_callremind_dialog_btnname);
        mCallReminderDialog.showOneButtonDialog(title, message, buttonName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogApi.d(TAG, "DialogManager-> click CallReminderDialog button");
                if (mCallReminderDialog != null && mCallReminderDialog.isShowing()) {
                    mCallReminderDialog.dismiss();
                    mCallReminderDialog = null;
                }
                // Clicking the button also clears the matching notification.
                AssistNotificationHelper.cancelCallRemindNotification(ACT_Base.this);
            }
        });
    }

    private void showForceLogoutDialog(String title, String message) {
        LogApi.d(TAG, "DialogManager-> showForceLogoutDialog");
        // Set before the dialog is shown, so an onResume that fires while it is open skips
        // foreground marking.
        isForceLogout = true;
        if (mWarnDialog == null) {
            mWarnDialog = new XSPAlertDialog(this);
        }

        mWarnDialog.dismiss();

        final String buttonName = getString(R.string.str_status_exception_dialog_button_name_002_logined);

        mWarnDialog.showOneButtonDialog(title, message, buttonName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogApi.d(TAG, "DialogManager-> click ForceLogoutDialog button");
                isForceLogout = false;
                if (mWarnDialog != null && mWarnDialog.isShowing()) {
                    mWarnDialog.dismiss();
                    mWarnDialog = null;
                }

                // Clears the SERVER_BUSY_LOGOUT preference whichever logout action opened the
                // dialog. It then resets the login config and relaunches the main screen.
                AppPreferences.getPreferences(mContext, "com.huawei.rcs.common.APP_RCS").putBoolean(
                        "SERVER_BUSY_LOGOUT", false);
                LoginNavigator.resetLoginConfig();
                MainLauncher.startMainToFinish(mContext);
            }
        });
    }

    private void showUnreadDialog() {
        LogApi.d(TAG, "DialogManager-> showUnreadDialog");
        if (diaLogMessage == null) {
            diaLogMessage = new XSPDiaLogMessage(mContext, new XSPAlertDialog(mContext));
        }

        diaLogMessage.showMsgUnreadAlertDialog();
    }


    /**
     * 升级弹窗
     *
     * @param title   标题
     * @param message 文本内容
     * @param flags   是否强制升级
     */
    private void showUpgradeDialog(String title, String message, int flags) {
        LogApi.d(TAG, "DialogManager-> showUpgradeDialog, isForceUpgrade=" + flags);
        // The dialog is shown only when an upgrade state other than NO_NEW_VERSION exists and the
        // "is_using_dm_upgrade" property equals "1", ignoring case. Both early exits clear the
        // pending upgrade info.
        if (AppLoginManager.getUpgradeState() == UpgradeState.NO_NEW_VERSION) {
            RCV_UpgradeReceiver.clearPendingUpgradeInfo();
            LogApi.d(TAG, "DialogManager-> getNewVersionState = NO_NEW_VERSION, return");
        } else if (!"1".equalsIgnoreCase(UTIL_Customize.getProperty("is_using_dm_upgrade"))) {
            RCV_UpgradeReceiver.clearPendingUpgradeInfo();
            LogApi.d(TAG, "DialogManager-> IS_USING_DM_UPGRADE = false, return");
        } else {
            if (mUpgradeDialog == null) {
                // Built once, with the pending info available at that moment. Later calls reuse it
                // and only dismiss it before showing it again.
                mUpgradeDialog = new UpgradeDialog(this, RCV_UpgradeReceiver.getPendingUpgradeInfo());
            }
            mUpgradeDialog.dismiss();
            mUpgradeDialog.showUpgradeDialog(title, message, flags);
        }
    }

    protected void showDataSyncBackupReminderDialog() {
        LogApi.d(TAG, "DialogManager,DataSync-> showUpgradeDialog");
        DataSyncDialogBuilder dataSyncDialogBuilder = new DataSyncDialogBuilder(this, R.style.common_dialog_theme);
        // Type 2 is used here for the backup reminder, and type 3 in
        // showDataSyncRestoreRemindDialog.
        dataSyncDialogBuilder.setType(2);
        // The right button records the remind time and starts the reminder service. The left
        // button opens the contacts manager with FROM_WHERE 0 as a single-top activity.
        dataSyncDialogBuilder.setRightClickListener(new DialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                DataSyncManager.recordRemindTime(mContext);
                Intent service = new Intent(mContext, SRV_DataSyncReminder.class);
                startService(service);
            }
        });
        dataSyncDialogBuilder.setLeftClickListener(new DialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                Intent intent = new Intent(mContext, ACT_ContactsManeger.class);
                intent.putExtra("FROM_WHERE", 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
        DataSyncDialog dialog = dataSyncDialogBuilder.create();
        // Any dismissal also records the remind time and starts the reminder service, so closing
        // the dialog by any route reschedules the reminder.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DataSyncManager.recordRemindTime(mContext);
                Intent service = new Intent(mContext, SRV_DataSyncReminder.class);
                startService(service);
            }
        });
        dialog.show();
    }

    protected void showDataSyncRestoreRemindDialog() {
        // This builder gets mContext rather than this, and no click or dismiss listeners are
        // attached.
        DataSyncDialogBuilder dataSyncDialogBuilder = new DataSyncDialogBuilder(mContext, R.style.common_dialog_theme);
        dataSyncDialogBuilder.setType(3);
        DataSyncDialog dialog = dataSyncDialogBuilder.create();
        dialog.show();
    }
}
