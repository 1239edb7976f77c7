/*
 * Schedules the backup reminder alarm. Each start with a non-null Intent sets a one-shot alarm
 * that broadcasts the backup action to RCV_DataSyncReminder at the time given by DataSyncManager,
 * and destruction cancels it. Both paths build the same component, action and request code, so
 * their PendingIntents match.
 */
package com.huawei.rcs.modules.more;

import android.app.AlarmManager;
import android.content.Context;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.more.util.DataSyncManager;
import com.lorvetix.vtalk.R;

public class SRV_DataSyncReminder
  extends Service
{
  @Override
  public IBinder onBind(Intent paramIntent)
  {
    return null;
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    AlarmManager localAlarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
    Intent localIntent = new Intent(this, RCV_DataSyncReminder.class);
    localIntent.setAction(getString(R.string.str_more_data_sync_backup_action));
    // Cancel finds the alarm only because this PendingIntent equals the one built in
    // onStartCommand.
    localAlarmManager.cancel(PendingIntent.getBroadcast(this, 1608241930, localIntent, 268435456));
    LogApi.d("SRV_DataSyncRemind", "DataSync-> onDestroy: cancel reminder");
  }
  
  @Override
  public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2)
  {
    // A null Intent schedules nothing.
    if (paramIntent == null) {
      return 0;
    }
    long l = DataSyncManager.getNextRemindTime(this);
    Intent localIntent = new Intent(this, RCV_DataSyncReminder.class);
    localIntent.setAction(getString(R.string.str_more_data_sync_backup_action));
    PendingIntent localPendingIntent = PendingIntent.getBroadcast(this, 1608241930, localIntent, 268435456);
    AlarmManager localAlarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
    // Type 0 is AlarmManager.RTC_WAKEUP, so the time is in wall-clock milliseconds. Setting again
    // with an equal PendingIntent replaces the earlier alarm.
    localAlarmManager.set(0, l, localPendingIntent);
    LogApi.d("SRV_DataSyncRemind", "DataSync-> onStartCommand: start reminder");
    return super.onStartCommand(paramIntent, paramInt1, paramInt2);
  }
}
