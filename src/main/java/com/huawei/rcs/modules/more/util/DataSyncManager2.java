package com.huawei.rcs.modules.more.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.huawei.rcs.common.UTIL_Customize;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.huawei.xs.widget.base.util.AppPreferences2;
import com.huawei.xs.widget.base.util.NumberFormatUtil;

import java.util.Locale;

/**
 * Per-user data sync settings kept in the "com.huawei.rcs.common.APP_RCS" preferences. Each key is
 * the current user name in GDN form followed by a fixed suffix, so each user has separate
 * settings. When that name is empty, getters return their defaults and setters write nothing.
 */
public class DataSyncManager2
{
    /**
     * Returns the stored backup time, or 0 when nothing was recorded or no user name is available.
     */
    public static long getLastBackupTime(Context context)
    {
        long time = 0L;
        String _name = LoginApi.getCurUserName();
        _name = NumberFormatUtil.formatToGDN(_name);
        if (!TextUtils.isEmpty(_name))
        {
            AppPreferences2 _temp = AppPreferences.getPreferences(context, "com.huawei.rcs.common.APP_RCS");
            time = _temp.getLong(_name+"DATA_SYNC_BACKUP_TIME", Long.valueOf(time));
        }
        
        LogApi.d("DataSyncManager", "DataSync-> getLastBackupTime: userName=" + _name + ", time=" + time);
        return time;
    }
    
    /**
     * Defaults to true, so reminders are on until setRemindBackupState(false) is stored for this
     * user.
     */
    public static boolean getRemindBackupState(Context context)
    {
        String _tempVal = LoginApi.getCurUserName();
        _tempVal = NumberFormatUtil.formatToGDN(_tempVal);
        boolean _state = true;
        if (!TextUtils.isEmpty(_tempVal))
        {
            AppPreferences2 _preferences = AppPreferences.getPreferences(context, "com.huawei.rcs.common.APP_RCS");            
            _state = _preferences.getBoolean(_tempVal+"DATA_SYNC_REMIND_STATE", true);
        }
        
        LogApi.d("DataSyncManager", "DataSync-> getRemindBackupState: userName=" + _tempVal + ", state=" + _state);
        return _state;
    }
    
    /**
     * Stores now as the last reminder time and schedules the next reminder one backup cycle later.
     */
    public static void recordRemindTime(Context context)
    {
        String _name = LoginApi.getCurUserName();
        _name = NumberFormatUtil.formatToGDN(_name);
        if (!TextUtils.isEmpty(_name))
        {
            long time = System.currentTimeMillis();
            
            AppPreferences2 _temp = AppPreferences.getPreferences(context, "com.huawei.rcs.common.APP_RCS");
            _temp.putLong(_name+"DATA_SYNC_REMIND_TIME", Long.valueOf(time));
            
            LogApi.d("DataSyncManager", "DataSync-> recordRemindTime:  userName=" + _name + " ,time=" + time);
            setNextRemindTime(context, _name, time);
        }
    }
    
    /**
     * Case-insensitive substring check on the downloaded FeatureControl value. An empty or absent
     * value means the feature is unsupported.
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
    
    public static long getLastRemindTime(Context context)
    {
        long time = 0L;
        String _name = LoginApi.getCurUserName();
        _name = NumberFormatUtil.formatToGDN(_name);
        if (!TextUtils.isEmpty(_name))
        {
        	AppPreferences2 _temp = AppPreferences.getPreferences(context, "com.huawei.rcs.common.APP_RCS");
            time = _temp.getLong(_name+"DATA_SYNC_REMIND_TIME", Long.valueOf(time));
        }
        
        LogApi.d("DataSyncManager", "DataSync-> getLastRemindTime: userName=" + _name + ", time=" + time);
        return time;
    }
    
    /**
     * Returns 0 when no next time was ever scheduled for this user.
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
        	AppPreferences2 _temp = AppPreferences.getPreferences(context,"com.huawei.rcs.common.APP_RCS");            
            nextTime = _temp.getLong(_name+"DATA_SYNC_NEXT_REMIND_TIME", Long.valueOf(nextTime));
            
            _log.append(", nextTime=");
            _log.append(nextTime);
        }
        
        LogApi.d("DataSyncManager", _log.toString());
        return nextTime;
    }
    
    /**
     * A backup also restarts the reminder cycle, counting from the backup time rather than from
     * the last reminder.
     */
    public static void recordBackupTime(Context context)
    {
        String _tempVal = LoginApi.getCurUserName();
        _tempVal = NumberFormatUtil.formatToGDN(_tempVal);
        if (!TextUtils.isEmpty(_tempVal))
        {
        	long _curTime = System.currentTimeMillis();
            
            AppPreferences2 _preferences = AppPreferences.getPreferences(context, "com.huawei.rcs.common.APP_RCS");
            _preferences.putLong(_tempVal+"DATA_SYNC_BACKUP_TIME", Long.valueOf(_curTime));
            
            LogApi.d("DataSyncManager", "DataSync-> recordBackupTime:  userName=" + _tempVal + " ,time=" + _curTime);
            
            setNextRemindTime(context, _tempVal, _curTime);
        }
    }
    
    /**
     * Writes the user key directly, so callers must pass the name already in GDN form.
     */
    private static void setNextRemindTime(Context context, String userName, long fromTime)
    {
        // Example: a cycle of 7 days adds 7 * 86,400,000 = 604,800,000 ms to fromTime. If the
        // property is not a number, the cycle stays 0 and the next reminder equals fromTime. A
        // negative result is clamped to 0.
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
        
        AppPreferences2 _temp = AppPreferences.getPreferences(context, "com.huawei.rcs.common.APP_RCS");
        _temp.putLong(userName+"DATA_SYNC_NEXT_REMIND_TIME", Long.valueOf(_nextTime));
        
        LogApi.d("DataSyncManager", "DataSync-> setNextRemindTime:  userName=" + userName + " ,nextTime=" + _nextTime);
    }
    
    public static void setRemindBackupState(Context context, boolean state)
    {
        String _tempVal = LoginApi.getCurUserName();
        _tempVal = NumberFormatUtil.formatToGDN(_tempVal);
        if (!TextUtils.isEmpty(_tempVal))
        {
        	AppPreferences2 _preferences = AppPreferences.getPreferences(context, "com.huawei.rcs.common.APP_RCS");
            _preferences.putBoolean(_tempVal+"DATA_SYNC_REMIND_STATE", state);
            
            LogApi.d("DataSyncManager", "DataSync-> setRemindBackupState:  userName=" + _tempVal + " ,state=" + state);
        }
    }
    
    public static void recordDeviceId(Context context)
    {
    	String _tempVal = LoginApi.getCurUserName();
        _tempVal = NumberFormatUtil.formatToGDN(_tempVal);
        if (!TextUtils.isEmpty(_tempVal))
        {
            // "phone" is the value of Context.TELEPHONY_SERVICE.
            TelephonyManager _tm = (TelephonyManager)context.getSystemService("phone");
            String _imei = _tm.getDeviceId();            
            AppPreferences2 _preferences = AppPreferences.getPreferences(context, "com.huawei.rcs.common.APP_RCS");
            _preferences.putString(_tempVal+"DATA_SYNC_DEVICE_ID", _imei);
            
            LogApi.d("DataSyncManager", "DataSync-> recordDeviceID:  userName=" + _tempVal + " ,imei=" + _imei);
        }
    }
}
