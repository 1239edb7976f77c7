/*
 * Shows a one-button reminder dialog whose text comes from the launching intent, and keeps
 * CallReminderState in step with the activity's life. initDatas shows the dialog and marks the
 * state active; onDestroy unregisters the finish receiver and marks it inactive. While registered,
 * a local broadcast named action_finish_call_reminder_activity reaches finishReceiver.
 */
package com.huawei.rcs.modules.assist;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.xs.component.base.widegt.XSPAlertDialog;
import com.lorvetix.vtalk.R;

public class ACT_AssistCallReminder
  extends ACT_Base
{
  XSPAlertDialog alertDialog;
  private final View.OnClickListener buttonClickListener = new AssistReminderClickListener(this);
  /**
   * Copied from the CLOSE_TIPS_ACTIVITY extra, defaulting to false; when true,
   * popIncomingAlertDialog skips the base class dialog.
   */
  private boolean closeTips = false;
  private final BroadcastReceiver finishReceiver = new AssistReminderReceiver(this);
  
  /**
   * Writes null to the stored message before finishing, so CallReminderState no longer holds this
   * text once the activity closes.
   */
  final void clearReminder()
  {
    CallReminderState.setMessage(null);
    finish();
  }
  
  private void showReminderDialog(String paramString)
  {
    this.alertDialog = new XSPAlertDialog(this);
    String str1 = getString(R.string.str_tv_assist_call_reminder);
    String str2 = getString(R.string.str_tv_assist_callremind_dialog_btnname);
    this.alertDialog.showOneButtonDialog(str1, paramString, str2, this.buttonClickListener);
  }
  
  protected void bindEvents()
  {
    LocalBroadcastManager.getInstance(this).registerReceiver(this.finishReceiver, new IntentFilter("action_finish_call_reminder_activity"));
  }
  
  protected void initDatas()
  {
    Intent localIntent = getIntent();
    this.closeTips = localIntent.getBooleanExtra("CLOSE_TIPS_ACTIVITY", false);
    showReminderDialog(localIntent.getStringExtra("key_call_remind_message"));
    CallReminderState.setActive(true);
  }
  
  protected void initViews() {}
  
  protected void onDestroy()
  {
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.finishReceiver);
    super.onDestroy();
    // Marked inactive only after super.onDestroy. The dialog reference is dropped so the destroyed
    // activity no longer holds it.
    CallReminderState.setActive(false);
    this.alertDialog = null;
  }
  
  protected void onResume()
  {
    super.onResume();
    if (CallReminderState.needsResume()) {
      CallReminderState.resumeReminder(this);
    }
  }
  
  protected void popIncomingAlertDialog()
  {
    if (!this.closeTips) {
      super.popIncomingAlertDialog();
    }
  }
}
