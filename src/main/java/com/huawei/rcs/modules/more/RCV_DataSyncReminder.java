/*
 * Receives the data-sync backup reminder broadcast and, when the reminder switch is on, shows a
 * backup dialog through the most recent DialogManager listener. If DataSyncManager reports a
 * current operation other than -255, it posts a delayed message to its handler instead.
 */
package com.huawei.rcs.modules.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.huawei.rcs.common.DialogManager;
import com.huawei.rcs.common.IDialogManagerInterface;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.more.util.DataSyncManager;
import com.lorvetix.vtalk.R;

public class RCV_DataSyncReminder
  extends BroadcastReceiver
{
  /**
   * Set on each accepted broadcast before the reminder is shown or deferred, so it holds the
   * latest receiving context.
   */
  Context savedContext;
  private final int remindMessageId = 1609122332;
  private final int remindDelayMillis = 60000;
  private final Handler remindHandler = new DataSyncReminderHandler(this);
  
  final void showBackupReminder(Context paramContext)
  {
    // With no listener the reminder is dropped; nothing is saved for later.
    IDialogManagerInterface localIDialogManagerInterface = DialogManager.getInstance().getLastListener();
    if (localIDialogManagerInterface != null)
    {
      Intent localIntent = new Intent();
      localIntent.putExtra("base_info_dialog_title", paramContext.getString(R.string.str_more_base_settings_002_contact_001_backuptitle));
      localIntent.putExtra("base_info_dialog_message", paramContext.getString(R.string.str_more_base_settings_002_contact_001_backupremindmsg));
      localIDialogManagerInterface.showDialog("com.huawei.rcs.modules.more.data_sync_backup_reminder", localIntent);
    }
  }
  
  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    LogApi.d("RCV_DataSyncReminder", "DataSync-> onReceive: receive data sync remind");
    // The action is compared to a string resource, so it must match the action
    // SRV_DataSyncReminder sets on its alarm Intent.
    if (!paramContext.getString(R.string.str_more_data_sync_backup_action).equals(paramIntent.getAction()))
    {
      LogApi.d("RCV_DataSyncReminder", "DataSync-> action not equal");
      return;
    }
    if (!DataSyncManager.getRemindBackupState(paramContext))
    {
      LogApi.d("RCV_DataSyncReminder", "DataSync-> onReceive: remind switcher is closed, ignore remind broadcast");
      return;
    }
    this.savedContext = paramContext;
    if (DataSyncManager.getCurrentOperation() == -255)
    {
      showBackupReminder(paramContext);
      return;
    }
    // Another sync state is active: try the reminder again later.
    if (this.remindHandler != null) {
      this.remindHandler.sendEmptyMessageDelayed(1609122332, 60000L);
    }
  }
}
