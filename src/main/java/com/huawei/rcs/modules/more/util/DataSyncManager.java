/*
 * Coordinates a backup or restore on the app's side as a chain of events. startObserve records the
 * operation, has the controller queue the first worker step and arms a timeout. Each step either
 * reports a failed start back through handleIntent under a DATA_SYNC_ACTION name, or its outcome
 * comes back later as one of the three local broadcasts registered here. handleIntent routes each
 * action to a handler that either queues the next step through the controller or ends the run with
 * notifyResult. The static currentOperation, the controller's cookie and the handler's pending
 * timeout message are the state that ties the steps together.
 */
package com.huawei.rcs.modules.more.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.huawei.rcs.common.UTIL_Customize;
import com.huawei.rcs.common.receiver.RCV_CommonReceiver;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.modules.more.SRV_DataSyncReminder;
import com.huawei.rcs.nab.NABApi;
import com.huawei.rcs.nab.Nabinfo;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.huawei.xs.widget.base.util.NumberFormatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Set;

import javax.security.auth.Destroyable;

/**
 * Drives a backup or restore through its steps and reports the outcome to observers as an Intent.
 * Backup runs the user data upload, then the NAB backup. Restore runs the NAB restore, then the
 * user data fetch and the contact insert. Operation 0 is backup, 1 is restore and -255 is none.
 * <p>
 * The static methods keep the per-user data sync settings in the "com.huawei.rcs.common.APP_RCS"
 * preferences. Each key is the current user name in GDN form followed by a fixed suffix, so each
 * user has separate settings. When that name is empty, getters return their defaults and setters
 * write nothing.
 */
public class DataSyncManager extends Observable implements IntentHandler, Destroyable {
    /**
     * Operation in progress, read directly by the handlers to tell backup from restore. It is
     * written only through setCurrentOperation and reset to -255 after each notifyResult and on
     * destroy.
     */
    static int currentOperation = -255;
    /**
     * Singleton created on the first getInstance call.
     */
    private static DataSyncManager instance = null;
    private final RCV_CommonReceiver commonReceiver;
    /**
     * Set by destroy; read only by isDestroyed.
     */
    private boolean destroyed = false;
    private final DataSyncController dataController;
    /**
     * Created while the manager is built, so the timeout message runs on that thread's looper.
     */
    private final Handler handler = new DataSyncHandler(this);
    private final Context context;

    /**
     * Private, so the manager is built only through getInstance. The receiver is given this
     * manager as its event target through setEventNty.
     */
    private DataSyncManager(Context context) {
        this.context = context;
        this.commonReceiver = new RCV_CommonReceiver();
        this.commonReceiver.setEventNty(this);
        this.dataController = new DataSyncController(this.context, this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("EVENT_CONTACTSYNC_OK");
        intentFilter.addAction("EVENT_CONTACTSYNC_FAILED");
        intentFilter.addAction("com.huawei.rcs.contact.EVENT_USERDATA_OPER_RESULT");
        // Registration goes through LocalBroadcastManager, so only broadcasts sent inside this app
        // reach the receiver. It stays registered until destroy.
        LocalBroadcastManager.getInstance(context).registerReceiver(this.commonReceiver, intentFilter);
    }

    public static int getCurrentOperation() {
        return currentOperation;
    }

    /**
     * The context from the first call is kept and later arguments are ignored. destroy does not
     * clear the instance, so a later call returns the same object with its receiver unregistered.
     */
    public static synchronized DataSyncManager getInstance(Context context) {
        DataSyncManager dataSyncManager;
        synchronized (DataSyncManager.class) {
            if (instance == null) {
                instance = new DataSyncManager(context);
            }
            dataSyncManager = instance;
        }
        return dataSyncManager;
    }

    /**
     * Keeps one entry per key, the last 8 digits of the mobile number, and a later entry with the
     * same key replaces an earlier one. Null entries and empty numbers are logged and dropped. A
     * null list gives an empty list. The output follows HashMap order, not input order.
     */
    private List deduplicateNabInfos(List list) {
        List uniqueList = new ArrayList();
        if (list != null) {
            Map hashMap = new HashMap();
            for (Nabinfo nabinfo : (List<Nabinfo>) list) {
                if (nabinfo == null || TextUtils.isEmpty(nabinfo.getMobile())) {
                    LogApi.e("DataSyncStateObservable", "DataSync-> deduplicateList, Nabinfo number is empty");
                } else {
                    hashMap.put(ContactsCache.last8Digits(nabinfo.getMobile()), nabinfo);
                }
            }
            for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                uniqueList.add((Nabinfo) entry.getValue());
            }
        }
        return uniqueList;
    }

    public static synchronized void setCurrentOperation(int operation) {
        synchronized (DataSyncManager.class) {
            currentOperation = operation;
        }
    }

    /**
     * Packs the outcome into an Intent passed as the notifyObservers argument. setChanged must
     * already have been called or observers are skipped. The operation is reset to -255 only after
     * observers have run, so they can still read it. The handlers here send resultCode 1 for
     * success and 0 for failure.
     */
    final void notifyResult(int operation, int resultCode, long errorCode, int type) {
        Intent intent = new Intent();
        intent.putExtra("DATA_SYNC_PARAM_OPEREATION_TYPE", operation);
        intent.putExtra("DATA_SYNC_RESULT_CODE", resultCode);
        intent.putExtra("DATA_SYNC_PARAM_ERROR_CODE", errorCode);
        intent.putExtra("DATA_SYNC_PARAM_ERROR_TYPE", type);
        notifyObservers(intent);
        setCurrentOperation(-255);
    }

    /**
     * Ends a backup whose user data upload failed, with error type 20 for a failed start or 21 for
     * a server status. The timeout is cancelled first so it cannot report a second result.
     */
    private void onDataUploadFailed(long errorCode, int errorType) {
        this.handler.removeMessages(1608251959);
        LogApi.d("DataSyncStateObservable", "DataSync-> onDataUploadFailed, upload abort, errorCode=" + errorCode + ", errorType=" + errorType);
        notifyResult(0, 0, errorCode, errorType);
    }

    /**
     * Removes locally bound numbers before applying the restored XML, then queues the contact
     * insert and reports success. The insert finishes later, after observers have already heard of
     * success.
     */
    private void onDataRestoreOk(String xml) {
        DataSyncXmlUtil.deleteLocalBindNumbers(this.context);
        LogApi.d("DataSyncStateObservable", "DataSync-> onDataRestoreOK,  xml=" + xml);
        DataSyncXmlUtil.restoreFromXml(this.context, xml);
        this.dataController.startContactInsert();
        notifyResult(1, 1, 0L, 0);
    }

    /**
     * Ends a restore whose user data fetch failed, with error type 20 for a failed start or 21 for
     * a server status.
     */
    private void onDataRestoreFailed(long errorCode, int errorType) {
        LogApi.d("DataSyncStateObservable", "DataSync-> onDataRestoreFailed ,errorCode=" + errorCode + ", errorType=" + errorType);
        notifyResult(1, 0, errorCode, errorType);
    }

    /**
     * Missing extras read as -1. Error type 11 marks a contact sync failure. If the operation was
     * already reset to -255, for example after the timeout fired, the result is still sent, with
     * -255.
     */
    private void onContactSyncFailed(Intent intent) {
        int contactSyncFailedCode = intent.getIntExtra("PARAM_CONTACTSYNC_FAILED_CODE", -1);
        int contactSyncFailedType = intent.getIntExtra("PARAM_CONTACTSYNC_FAILED_TYPE", -1);
        this.handler.removeMessages(1608251959);
        if (currentOperation == 0) {
            LogApi.d("DataSyncStateObservable", "DataSync-> NAB backup failed. errorCode=" + contactSyncFailedCode + ", errorType=" + contactSyncFailedType);
        } else if (1 == currentOperation) {
            LogApi.d("DataSyncStateObservable", "DataSync-> NAB restore failed, restore abort. errorCode=" + contactSyncFailedCode + ", errorType=" + contactSyncFailedType);
        }
        notifyResult(currentOperation, 0, contactSyncFailedCode, 11);
    }

    /**
     * The backup's first step succeeded. startPostSync(0) queues the NAB backup, and the timeout
     * stays armed, so it also covers this step.
     */
    private void onDataBackupOk() {
        LogApi.d("DataSyncStateObservable", "DataSync-> onDataBackupOK, start NAB upload");
        this.dataController.startPostSync(getCurrentOperation());
    }

    /**
     * A NAB step failed to start in either direction. Error type 10 is sent with the operation
     * taken from currentOperation.
     */
    private void onNabFailed(int errorCode) {
        this.handler.removeMessages(1608251959);
        if (currentOperation == 0) {
            LogApi.d("DataSyncStateObservable", "DataSync-> NAB backup failed. errorCode=" + errorCode);
        } else if (1 == currentOperation) {
            LogApi.d("DataSyncStateObservable", "DataSync-> NAB restore failed, restore abort. errorCode=" + errorCode);
        }
        notifyResult(currentOperation, 0, errorCode, 10);
    }

    /**
     * For backup this is the final success. For restore it is the middle step: restored contacts
     * are deduplicated and handed to the controller, then startPostSync(1) queues the user data
     * fetch, whose result arrives later as a user data event. With currentOperation at -255 only
     * the timeout is cancelled.
     */
    private void onContactSyncOk(Intent intent) {
        this.handler.removeMessages(1608251959);
        if (currentOperation == 0) {
            startNextRound();
            LogApi.d("DataSyncStateObservable", "DataSync-> NAB backup success");
            notifyResult(0, 1, 0L, 0);
        } else if (1 == currentOperation) {
            // Deduplication drops entries with empty numbers, which ContactInsertTask relies on
            // when splitting numbers.
            List deduplicateNabInfos = deduplicateNabInfos(NABApi.getSyncContactData());
            this.dataController.setNabInfos(deduplicateNabInfos);
            LogApi.d("DataSyncStateObservable", "DataSync-> NAB restore success, list.size()=" + deduplicateNabInfos.size() + ", start data restore runnable");
            this.dataController.startPostSync(getCurrentOperation());
        }
    }

    /**
     * Records the backup time, which also sets the next reminder, then starts the reminder service.
     */
    private void startNextRound() {
        LogApi.d("DataSyncStateObservable", "DataSync-> startNextRound");
        recordBackupTime(this.context);
        this.context.startService(new Intent(this.context, SRV_DataSyncReminder.class));
    }

    /**
     * The cookie must equal the controller's current cookie. A result from an older request, or
     * one without the extra (-1), is ignored without cancelling the timeout. statusCode 0 is
     * success and any other value is a failure with type 21. Operate types other than 0 and 1 are
     * ignored.
     */
    private void onDataSyncResult(Intent intent) {
        long cookie = intent.getLongExtra("PARA_COOKIE", -1);
        LogApi.d("DataSyncStateObservable", "DataSync-> onDataSyncResult, cookie=" + cookie);
        if (cookie != DataSyncController.getCookie()) {
            LogApi.e("DataSyncStateObservable", "DataSync-> DATA_SYNC_COOKIE cookie not equal");
            return;
        }
        long statusCode = intent.getLongExtra("operate_statcode", -1);
        long operateType = intent.getLongExtra("CONTACT_OPERATE_TYPE", -1);
        if (statusCode == 0) {
            if (operateType == 0) {
                onDataBackupOk();
            } else if (operateType == 1) {
                onDataRestoreOk(intent.getStringExtra("PARAM_USERDATA"));
            }
        } else if (operateType == 0) {
            onDataUploadFailed(statusCode, 21);
        } else if (operateType == 1) {
            onDataRestoreFailed(statusCode, 21);
        }
    }

    @Override // com.huawei.xs.widget.base.frame.IntentHandler
    public void handleIntent(Intent intent) {
        // Marks the manager changed for every intent, so any notifyResult reached from here gets
        // through to observers.
        setChanged();
        String action = intent.getAction();
        if ("EVENT_CONTACTSYNC_OK".equals(action)) {
            onContactSyncOk(intent);
        } else if ("EVENT_CONTACTSYNC_FAILED".equals(action)) {
            onContactSyncFailed(intent);
        } else if ("com.huawei.rcs.contact.EVENT_USERDATA_OPER_RESULT".equals(action)) {
            onDataSyncResult(intent);
        } else {
            // Any other action is taken as a worker step's start result. A missing extra reads as
            // -1 and so counts as a failure. A result of 0 does nothing, since the outcome then
            // comes back as a broadcast.
            int apiInvokeResult = intent.getIntExtra("DATA_SYNC_PARAM_API_INVOKE_RESULT", -1);
            if (apiInvokeResult != 0) {
                if ("DATA_SYNC_ACTION_BACKUP_DATA_RESULT".equals(action)) {
                    onDataUploadFailed(apiInvokeResult, 20);
                } else if ("DATA_SYNC_ACTION_BACKUP_NAB_RESULT".equals(action)) {
                    onNabFailed(apiInvokeResult);
                } else if ("DATA_SYNC_ACTION_RESTORE_DATA_RESULT".equals(action)) {
                    onDataRestoreFailed(apiInvokeResult, 20);
                } else if ("DATA_SYNC_ACTION_RESTORE_NAB_RESULT".equals(action)) {
                    onNabFailed(apiInvokeResult);
                }
            }
        }
    }

    /**
     * The 60000 ms (60 s) timeout reports 408 unless a contact sync outcome, a NAB failure or a
     * failed user data upload removes it first.
     */
    public void startObserve(int operate) {
        LogApi.d("DataSyncStateObservable", "DataSync-> startObserve, operate=" + operate);
        setCurrentOperation(operate);
        this.dataController.startPreSync(operate);
        // The timeout is armed after the first step is queued, and it is the only place a timeout
        // is started.
        this.handler.sendEmptyMessageDelayed(1608251959, 60000);
    }

    /**
     * Redeclared so classes in this package can call it, as with setChanged.
     */
    @Override // java.util.Observable
    protected void clearChanged() {
        super.clearChanged();
    }

    /**
     * Unregisters the receiver, clears the operation and drops the pending timeout and every other
     * message queued on the handler. The destroyed flag only affects isDestroyed.
     */
    @Override // javax.security.auth.Destroyable
    public void destroy() {
        LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.commonReceiver);
        setCurrentOperation(-255);
        this.handler.removeCallbacksAndMessages(null);
        this.destroyed = true;
    }

    @Override // javax.security.auth.Destroyable
    public boolean isDestroyed() {
        return this.destroyed;
    }

    /**
     * Redeclared protected here so DataSyncHandler, which is in this package, can call it.
     * Observable's own protected access would not allow that.
     */
    @Override // java.util.Observable
    protected void setChanged() {
        super.setChanged();
    }

    /**
     * Returns 0 when the user name is empty or no backup time has been stored.
     */
    public static long getLastBackupTime(Context context)
    {
        long time = 0L;
        String _name = LoginApi.getCurUserName();
        _name = NumberFormatUtil.formatToGDN(_name);
        if (!TextUtils.isEmpty(_name))
        {
            AppPreferences _temp = AppPreferences.getPreferences(context, "com.huawei.rcs.common.APP_RCS");
            time = _temp.getLong(_name+"DATA_SYNC_BACKUP_TIME", Long.valueOf(time));
        }
        
        LogApi.d("DataSyncManager", "DataSync-> getLastBackupTime: userName=" + _name + ", time=" + time);
        return time;
    }
    
    /**
     * Reminders count as on by default, both for an empty user name and for a user with no stored
     * value.
     */
    public static boolean getRemindBackupState(Context context)
    {
        String _tempVal = LoginApi.getCurUserName();
        _tempVal = NumberFormatUtil.formatToGDN(_tempVal);
        boolean _state = true;
        if (!TextUtils.isEmpty(_tempVal))
        {
            AppPreferences _preferences = AppPreferences.getPreferences(context, "com.huawei.rcs.common.APP_RCS");            
            _state = _preferences.getBoolean(_tempVal+"DATA_SYNC_REMIND_STATE", true);
        }
        
        LogApi.d("DataSyncManager", "DataSync-> getRemindBackupState: userName=" + _tempVal + ", state=" + _state);
        return _state;
    }
    
    /**
     * Stores now as the last reminder time and restarts the reminder cycle from now, so the next
     * reminder is one full cycle away.
     */
    public static void recordRemindTime(Context context)
    {
        String _name = LoginApi.getCurUserName();
        _name = NumberFormatUtil.formatToGDN(_name);
        if (!TextUtils.isEmpty(_name))
        {
            long time = System.currentTimeMillis();
            
            AppPreferences _temp = AppPreferences.getPreferences(context, "com.huawei.rcs.common.APP_RCS");
            _temp.putLong(_name+"DATA_SYNC_REMIND_TIME", Long.valueOf(time));
            
            LogApi.d("DataSyncManager", "DataSync-> recordRemindTime:  userName=" + _name + " ,time=" + time);
            setNextRemindTime(context, _name, time);
        }
    }
    
    /**
     * True only if the DM config value contains "sync-1" in any case, anywhere in the value; a
     * null or empty value gives false. Locale.US keeps the lower-casing independent of the device
     * language.
     */
    public static boolean isFeatureSupported()
    {
        String config = SysApi.getDMConfig("./HuaweiExt/Common/FeatureControl");
        
        LogApi.i("DataSyncManager", "DataSync-> FeatureControl param download from TMS is " + config);
        if (!TextUtils.isEmpty(config))
        {
            if (config.toLowerCase(Locale.US).contains("sync-1"))
            {
                LogApi.i("DataSyncManager", "DataSync-> Support feature");
                return true;
            }
        }
        return false;
    }
    
    /**
     * Returns 0 when the user name is empty or no reminder has been recorded.
     */
    public static long getLastRemindTime(Context context)
    {
        long time = 0L;
        String _name = LoginApi.getCurUserName();
        _name = NumberFormatUtil.formatToGDN(_name);
        if (!TextUtils.isEmpty(_name))
        {
        	AppPreferences _temp = AppPreferences.getPreferences(context, "com.huawei.rcs.common.APP_RCS");
            time = _temp.getLong(_name+"DATA_SYNC_REMIND_TIME", Long.valueOf(time));
        }
        
        LogApi.d("DataSyncManager", "DataSync-> getLastRemindTime: userName=" + _name + ", time=" + time);
        return time;
    }
    
    /**
     * Returns 0 when the user name is empty or no next reminder has been set. The log line only
     * gets the time when a name exists.
     */
    public static long getNextRemindTime(Context context)
    {
    	long nextTime = 0L;
        String _name = LoginApi.getCurUserName();
        _name = NumberFormatUtil.formatToGDN(_name);
        StringBuilder _log = new StringBuilder();
        _log.append("DataSync-> getNextRemindTime: userName=");
        _log.append(_name);
        if (!TextUtils.isEmpty(_name))
        {
        	AppPreferences _temp = AppPreferences.getPreferences(context,"com.huawei.rcs.common.APP_RCS");            
            nextTime = _temp.getLong(_name+"DATA_SYNC_NEXT_REMIND_TIME", Long.valueOf(nextTime));
            
            _log.append(", nextTime=");
            _log.append(nextTime);
        }
        
        LogApi.d("DataSyncManager", _log.toString());
        return nextTime;
    }
    
    /**
     * Stores now as the backup time and sets the next reminder one cycle after it.
     */
    public static void recordBackupTime(Context context)
    {
        String _tempVal = LoginApi.getCurUserName();
        _tempVal = NumberFormatUtil.formatToGDN(_tempVal);
        if (!TextUtils.isEmpty(_tempVal))
        {
        	long _curTime = System.currentTimeMillis();
            
            AppPreferences _preferences = AppPreferences.getPreferences(context, "com.huawei.rcs.common.APP_RCS");
            _preferences.putLong(_tempVal+"DATA_SYNC_BACKUP_TIME", Long.valueOf(_curTime));
            
            LogApi.d("DataSyncManager", "DataSync-> recordBackupTime:  userName=" + _tempVal + " ,time=" + _curTime);
            
            setNextRemindTime(context, _tempVal, _curTime);
        }
    }
    
    /**
     * Computes next reminder = fromTime + cycle length in ms. For example, a
     * "data_backup_cycle_days" of 7 adds 604,800,000 ms. A missing or non-numeric property makes
     * Long.valueOf throw NumberFormatException, which leaves 0 days, so the next reminder equals
     * fromTime. The max keeps the stored value from going below 0.
     */
    private static void setNextRemindTime(Context context, String userName, long fromTime)
    {
        long _cycleDays = 0L;
        try
        {
            _cycleDays = Long.valueOf(UTIL_Customize.getProperty("data_backup_cycle_days"));
        }
        catch (NumberFormatException e)
        {
            LogApi.e("DataSyncManager", "DataSync-> setNextRemindTime error: " + e.getMessage());
        }
        // cycle length in days converted to milliseconds
        long _nextTime = Math.max(_cycleDays * 24L * 60L * 60L * 1000L + fromTime, 0L);
        
        AppPreferences _temp = AppPreferences.getPreferences(context, "com.huawei.rcs.common.APP_RCS");
        _temp.putLong(userName+"DATA_SYNC_NEXT_REMIND_TIME", Long.valueOf(_nextTime));
        
        LogApi.d("DataSyncManager", "DataSync-> setNextRemindTime:  userName=" + userName + " ,nextTime=" + _nextTime);
    }
    
    /**
     * Stores whether backup reminders are on for the current user; nothing is written when the
     * name is empty.
     */
    public static void setRemindBackupState(Context context, boolean state)
    {
        String _tempVal = LoginApi.getCurUserName();
        _tempVal = NumberFormatUtil.formatToGDN(_tempVal);
        if (!TextUtils.isEmpty(_tempVal))
        {
        	AppPreferences _preferences = AppPreferences.getPreferences(context, "com.huawei.rcs.common.APP_RCS");
            _preferences.putBoolean(_tempVal+"DATA_SYNC_REMIND_STATE", state);
            
            LogApi.d("DataSyncManager", "DataSync-> setRemindBackupState:  userName=" + _tempVal + " ,state=" + state);
        }
    }
    
    /**
     * Stores TelephonyManager.getDeviceId for the current user. That call needs the phone state
     * permission.
     */
    public static void recordDeviceId(Context context)
    {
    	String _tempVal = LoginApi.getCurUserName();
        _tempVal = NumberFormatUtil.formatToGDN(_tempVal);
        if (!TextUtils.isEmpty(_tempVal))
        {
            TelephonyManager _tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            String _imei = _tm.getDeviceId();            
            AppPreferences _preferences = AppPreferences.getPreferences(context, "com.huawei.rcs.common.APP_RCS");
            _preferences.putString(_tempVal+"DATA_SYNC_DEVICE_ID", _imei);
            
            LogApi.d("DataSyncManager", "DataSync-> recordDeviceID:  userName=" + _tempVal + " ,imei=" + _imei);
        }
    }
}
