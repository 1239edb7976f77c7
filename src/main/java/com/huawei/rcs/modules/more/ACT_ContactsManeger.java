/*
 * Screen for backing up and restoring contacts that shows the reminder switch state and the last
 * backup time, and reports sync progress and results in a tips bar. It registers as an observer of
 * the DataSyncManager singleton in bindEvents and removes itself in onDestroy. Each update
 * carrying an Intent is routed to a success or error tip according to its result code. A
 * FROM_WHERE extra of 0 or 1 starts a backup or restore, after which any current operation shows a
 * progress tip. Reminder dialogs from the base class are suppressed while an operation is running.
 */
package com.huawei.rcs.modules.more;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.common.widget.XSWSwicherInfoItem;
import com.huawei.rcs.common.widget.XSWSwitcherButton;
import com.huawei.rcs.common.widget.XSWTipsBarController;
import com.huawei.rcs.common.widget.XSWTipsBarView;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.more.util.DataSyncManager;
import com.huawei.rcs.modules.more.dialog.DialogClickListener;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.lorvetix.vtalk.R;

import java.text.SimpleDateFormat;
import java.util.Observable;
import java.util.Observer;

/**
 * 设置中的联系人备份与还原
 * 
 */
public class ACT_ContactsManeger extends ACT_Base implements Observer {

    private XSPTitlebarView titleBar;

    private LinearLayout restoreLayout;

    private LinearLayout uploadLayout;

    private XSWSwicherInfoItem restoreSwitcherItem;

    private TextView lastBackupTimeView;

    /**
     * Created in initViews; every progress, success and error message on this screen goes through
     * it.
     */
    XSWTipsBarController tipsBarController;
    
    /**
     * Holds the last FROM_WHERE extra read, or -1 when the intent carried none.
     */
    private int fromWhere = -1;

    @Override
    protected void initViews() {
        setContentView(R.layout.more_activity_005_base_002_contack_manage);
        titleBar = (XSPTitlebarView) findViewById(R.id.more_contack_manage_titleLayout);
        titleBar.setTitle(this.getResources().getString(R.string.str_more_base_settings_002_contact));
        
        XSWTipsBarView tipsbarView = (XSWTipsBarView) findViewById(R.id.more_data_sync_tipsbar);
        tipsBarController = new XSWTipsBarController(tipsbarView);
        
        restoreLayout = (LinearLayout) findViewById(R.id.more_restore_layout);
        uploadLayout = (LinearLayout) findViewById(R.id.more_upload_layout);
        restoreSwitcherItem = (XSWSwicherInfoItem) findViewById(R.id.more_restore_switcheritem);
        lastBackupTimeView = (TextView) findViewById(R.id.more_last_backup_time);
    }
    
    /**
     * 刷新最近一次备份时间
     */
    private void refreshLastBackupTime() {
        // A value of 0 or less leaves the label as it was. Otherwise the epoch milliseconds are
        // formatted as year-month-day hours:minutes:seconds and appended after the localized
        // prefix.
        long lastTime = DataSyncManager.getLastBackupTime(ACT_ContactsManeger.this);
        LogApi.d("ACT_ContactsManeger", "DataSync-> refreshLastBackupTime, lastTime=" + lastTime);
        if (lastTime > 0) {
            String time = getString(R.string.str_more_base_settings_002_contact_000_lastbackuptime);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            time += format.format(lastTime);
            lastBackupTimeView.setText(time);
        }
    }

    @Override
    protected void initDatas() {
        boolean isRemindEnabled = DataSyncManager.getRemindBackupState(ACT_ContactsManeger.this);
        // Reflects the saved reminder preference on the switch without any user action.
        restoreSwitcherItem.getSwitchButton().setSwitcherStatus(isRemindEnabled);
        
        refreshLastBackupTime();
        // Handles the launching intent; later intents delivered to this same instance arrive
        // through onNewIntent instead.
        handleReminderIntent(getIntent());
    }

    /**
     * Each listener object is created once per activity and receives it, so it can call back into
     * this screen; the package-private ones serve as dialog callbacks.
     */
    private final View.OnClickListener contactsBackupClickListener = new ContactsBackupClickListener(this);

    final DialogClickListener restoreDialogListener = new ContactsRestoreDialogListener(this);

    private final View.OnClickListener backupClickListener = new BackupClickListener(this);

    final DialogClickListener cancelBackupListener = new CancelBackupListener(this);

    final DialogClickListener confirmBackupListener = new ConfirmBackupListener(this);

    private final XSWSwitcherButton.OnSwitcherStatusChaged syncRemindSwitcherListener = new SyncRemindSwitcherListener(this);

    @Override
    protected void bindEvents() {
        titleBar.setOnTitleBarClickEvent(new ContactsTitleListener(this));

        restoreLayout.setOnClickListener(contactsBackupClickListener);
        uploadLayout.setOnClickListener(backupClickListener);
        restoreSwitcherItem.getSwitchButton().setOnSwitcherStatusChaged(syncRemindSwitcherListener);
        
        // This registration must stay paired with deleteObserver in onDestroy. Otherwise the
        // singleton keeps a reference to a finished activity and keeps calling update on it.
        DataSyncManager.getInstance(this).addObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DataSyncManager.getInstance(this).deleteObserver(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleReminderIntent(intent);
    }

    private void handleReminderIntent(Intent intent) {
        // According to the log text, 0 requests a backup and 1 a restore; any other value,
        // including the -1 default, starts nothing.
        fromWhere = intent.getIntExtra("FROM_WHERE", -1);
        if(fromWhere == 0) {
            LogApi.d("ACT_ContactsManeger", "DataSync-> remind confirm backup, start data backup runnable");
            DataSyncManager.getInstance(this).startObserve(0);
            
        } else if(fromWhere == 1) {
            LogApi.d("ACT_ContactsManeger", "DataSync-> remind confirm restore, start data restore runnable");
            DataSyncManager.getInstance(this).startObserve(1);
        }
        
        // This is checked after any start request, so an operation running at this point, whether
        // just started or already under way, shows its progress tip.
        int operationType = DataSyncManager.getCurrentOperation();
        if(operationType == 0) {
            tipsBarController.showTipsProgress(getString(R.string.str_more_base_settings_002_contact_001_backuping));
        } else if(operationType == 1) {
            tipsBarController.showTipsProgress(getString(R.string.str_more_base_settings_002_contact_002_restoring));
        }
    }

    @Override
    protected void showDataSyncBackupReminderDialog() {
        
        // Reminder prompts from the base class are shown only while no operation is in progress,
        // so the user is not asked to back up or restore in the middle of a sync.
        int operateType = DataSyncManager.getCurrentOperation();
        //如果当前没有在备份或还原任务
        if(operateType == -255) {
            super.showDataSyncBackupReminderDialog();
        }
    }
    
    @Override
    protected void showDataSyncRestoreRemindDialog() {
        int operateType = DataSyncManager.getCurrentOperation();
        //如果当前没有在备份或还原任务
        if(operateType == -255) {
            super.showDataSyncRestoreRemindDialog();
        }
    }
    
    /**
     * 数据备份/还原错误
     * 
     * @param intent
     */
    private void showSyncErrorTip(Intent intent) {
        // A missing operation extra falls back to -255, so neither branch runs and no tip is
        // shown; a missing error type or code reads as -1 and takes the default branch.
        int operationType = intent.getIntExtra("DATA_SYNC_PARAM_OPEREATION_TYPE", -255);
        int errorType = intent.getIntExtra("DATA_SYNC_PARAM_ERROR_TYPE", -1);
        long errorCode = intent.getLongExtra("DATA_SYNC_PARAM_ERROR_CODE", -1);
        LogApi.d("ACT_ContactsManeger", "DataSync-> show backcup error tipsBar,operate=" + operationType
                + ", errorCode=" + errorCode + ",errorType=" + errorType);
        
        // Error types 10 and 11 go to the NAB handlers, 20 to the invoke handler, and 21 to the
        // result handler. Type 20 is handled only for backup, so during restore it falls to the
        // generic message. The long error code is narrowed to int for these helpers, so only its
        // low 32 bits survive.
        if (operationType == 0) {
            switch (errorType) {
                case 10:
                case 11:
                    showNabBackupError((int)errorCode);
                    break;

                case 20:
                    showDataInvokeError((int)errorCode);
                    break;
                    
                case 21:
                    showDataResultError((int)errorCode, operationType);
                    break;
                    
                default:
                    String errorTip = getString(R.string.main_status_connect_failed);
                    errorTip += getString(R.string.str_more_base_settings_002_contact_001_backupfailed);
                    // For error code 42, the string "42" is passed into the main_tips_error_code
                    // format, and the result is appended after the connection and backup failure
                    // texts.
                    String errorCodeStr = String.format(getString(R.string.main_tips_error_code),
                            String.valueOf(errorCode));
                    errorTip += errorCodeStr;
                    tipsBarController.showErrorTipsBar(errorTip);
                    break;
            }
        } else if(operationType == 1) {
            switch (errorType) {
                case 10:
                case 11:
                    showNabRestoreError((int)errorCode);
                    break;
                    
                case 21:
                    showDataResultError((int)errorCode, operationType);
                    break;
                    
                default:
                    String errorTip = getString(R.string.main_status_connect_failed);
                    errorTip += getString(R.string.str_more_base_settings_002_contact_002_restorefailed);
                    String errorCodeStr = String.format(getString(R.string.main_tips_error_code),
                            String.valueOf(errorCode));
                    errorTip += errorCodeStr;
                    tipsBarController.showErrorTipsBar(errorTip);
                    break;
            }
            
        }
    }

    private void showSyncSuccessTip(Intent intent) {
        
        int operationType = intent.getIntExtra("DATA_SYNC_PARAM_OPEREATION_TYPE", -255);
        if(operationType == 0) {
            // Backup success re-reads the stored time so the label shows the new backup; restore
            // success leaves the label unchanged.
            refreshLastBackupTime();
            tipsBarController.showSuccessedTipBar(R.string.str_more_base_settings_002_contact_001_backupsuccess);
            LogApi.d("ACT_ContactsManeger", "DataSync-> show backcup success tipsBar");
            
        } else if(1 == operationType) {
            tipsBarController.showSuccessedTipBar(R.string.str_more_base_settings_002_contact_002_restoresuccess);
            LogApi.d("ACT_ContactsManeger", "DataSync-> show restore success tipsBar");
        }
    }
    
    private void showDataInvokeError(int errorCode) {
        
        LogApi.d("ACT_ContactsManeger", "DataSync-> onDataInvokeError");
        String errorTip = null;
        // Code 3 gets the size-exceeded text and every other code a connection failure; both then
        // end with the backup-failed text and the code.
        switch (errorCode) {
            case 3:
                //错误：备份文件大小超限
                errorTip = getString(R.string.str_more_base_settings_002_contact_000_error_data_size_exceeds);
                break;
    
            default:
                //初始本地连接失败
                errorTip = getString(R.string.main_status_connect_failed);
                break;
        }
        errorTip += getString(R.string.str_more_base_settings_002_contact_001_backupfailed);
        String errorCodeStr = String.format(getString(R.string.main_tips_error_code),
                String.valueOf(errorCode));
        errorTip += errorCodeStr;
        tipsBarController.showErrorTipsBar(errorTip);
    }

    /**
     * Shared by backup and restore; the reason text depends on the error code and, for code 9,
     * also on the operation.
     */
    private void showDataResultError(int errorCode , int operationType) {
        
        LogApi.d("ACT_ContactsManeger", "DataSync-> onDataResultError");
        
        String errorTip = null;
        switch (errorCode) {
            case 1:
            case 2:
            case 10:
                //验证失败
                errorTip = getString(R.string.login_invalid_authentication_failure);
                break;
                
            // During backup, code 9 is shown as an authentication failure rather than a missing
            // file.
            case 9:
                //错误：还原时找不到备份文件        
                if(operationType == 1) {
                    errorTip = getString(R.string.str_more_base_settings_002_contact_001_backup_not_found);
                } else {
                    errorTip = getString(R.string.login_invalid_authentication_failure);
                }
                break;
                
            default:
                errorTip = getString(R.string.main_status_connect_failed);
                break;
        }
        
        // The operation type picks the failure suffix; a type other than 0 or 1 gets no suffix,
        // only the reason and the code.
        if(operationType == 0) {
            errorTip += getString(R.string.str_more_base_settings_002_contact_001_backupfailed);
            
        } else if(operationType == 1) {
            errorTip += getString(R.string.str_more_base_settings_002_contact_002_restorefailed);
        }
        
        String errorCodeStr = String.format(getString(R.string.main_tips_error_code),
                String.valueOf(errorCode));
        errorTip += errorCodeStr;
        tipsBarController.showErrorTipsBar(errorTip);
    }

    /**
     * nabi返回备份时错误
     * @param errorCode 错误码
     */
    private void showNabBackupError(int errorCode) {
        LogApi.d("ACT_ContactsManeger", "DataSync-> onNABBackupError");
        
        String errorTip = null;
        // 错误：部分备份成功
        errorTip = getString(R.string.str_more_base_settings_002_contact_000_error_not_all_successfully);
        String errorCodeStr = String.format(getString(R.string.main_tips_error_code),
                String.valueOf(errorCode));
        errorTip += errorCodeStr;
        tipsBarController.showErrorTipsBar(errorTip);
    }
    
    /**
     * nabi返回还原时错误
     * @param errorCode 错误码
     */
    private void showNabRestoreError(int errorCode) {
        LogApi.d("ACT_ContactsManeger", "DataSync-> onNABRestoreError");
        String errorTip = null;
        // Codes 1, 5 and 6 show network unavailable, and any other code shows a connection
        // failure.
        switch (errorCode) {
            case 5:
            case 6:
            case 1:
                //错误：网络不可用
                errorTip = getString(R.string.str_more_base_settings_002_contact_000_error_network_unavailable);
                break;

            default:
                //初始本地连接失败
                errorTip = getString(R.string.main_status_connect_failed);
                break;
        }
        errorTip += getString(R.string.str_more_base_settings_002_contact_002_restorefailed);
        String errorCodeStr = String.format(getString(R.string.main_tips_error_code),
                String.valueOf(errorCode));
        errorTip += errorCodeStr;
        tipsBarController.showErrorTipsBar(errorTip);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Notifications that are not Intents are ignored. Result code 1 means success, and
        // anything else, including a missing extra read as -1, is treated as an error.
        if(data instanceof Intent) {
            Intent intent = (Intent) data;
            int resultCode = intent.getIntExtra("DATA_SYNC_RESULT_CODE", -1);
            LogApi.d("ACT_ContactsManeger", "DataSync-> update, sync result=" + resultCode);
            if(resultCode == 1) {
                showSyncSuccessTip(intent);
            } else {
                showSyncErrorTip(intent);
            }
        }
    }
}
