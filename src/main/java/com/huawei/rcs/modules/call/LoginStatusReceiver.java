/*
 * Updates the keypad title and tips bar of FRA_CallMain from login status broadcasts. Status 3
 * shows a connecting state, status 1 clears it, and status 2 shows a disconnected state with
 * either an error or, during a forced upgrade, an immediate logout. A missing status or reason
 * extra reads as -1.
 */
package com.huawei.rcs.modules.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.login.AppLoginManager;
import com.huawei.rcs.modules.login.UpgradeState;
import com.huawei.rcs.modules.main.MainLauncher;
import com.huawei.rcs.modules.more.dialog.UpgradeDialog;
import com.lorvetix.vtalk.R;

class LoginStatusReceiver
  extends BroadcastReceiver
{
  final FRA_CallMain host;
  
  LoginStatusReceiver(FRA_CallMain paramFRA_CallMain)
  {
    super();
    this.host = paramFRA_CallMain;
  }
  
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    int i = paramIntent.getIntExtra("new_status", -1);
    int j = paramIntent.getIntExtra("reason", -1);
    LogApi.d(this.host.logTag, "receive login status changed broadcast status: " + i + " reason: " + j);
    // Reason 5 is dropped before any status is handled, so such broadcasts change neither the
    // title nor the tips.
    if (5 == j) {
      return;
    }
    // Statuses other than 1, 2 and 3 are ignored.
    switch (i)
    {
    default: 
      return;
    case 3: 
      this.host.titleBar.setTitle(this.host.getResources().getString(R.string.str_keypad_title) + "(" + this.host.getResources().getString(R.string.common_status_connecting) + ")");
      // In the forced upgrade state, the connecting message is replaced by the
      // str_more_base_settings_being_loginout progress text.
      if (AppLoginManager.getUpgradeState() == UpgradeState.FORCE_UPGRADE)
      {
        this.host.tipsBarController.showTipsProgress(R.string.str_more_base_settings_being_loginout);
        return;
      }
      this.host.tipsBarController.showTipsProgress(R.string.login_connecting_to_server);
      return;
    case 1: 
      // Removes the title suffix and any tips bar left by status 3 or 2.
      this.host.titleBar.setTitle(this.host.getResources().getString(R.string.str_keypad_title));
      this.host.tipsBarController.dismiss();
      return;
    case 2: 
      this.host.titleBar.setTitle(this.host.getResources().getString(R.string.str_keypad_title) + "(" + this.host.getResources().getString(R.string.common_status_disconnected) + ")");
      // A forced upgrade, while an upgrade is in progress, logs out at once instead of showing an error.
      if ((AppLoginManager.getUpgradeState() == UpgradeState.FORCE_UPGRADE) && (UpgradeDialog.isUpgradeInProgress()))
      {
        this.host.tipsBarController.dismiss();
        MainLauncher.runLogoutNow(this.host.mActivity);
        return;
      }
      // Reason 10 picks the no-network title and any other reason the generic login failure title;
      // both use the same detail text.
      if (10 == j)
      {
        this.host.tipsBarController.showErrorTipsBar(R.string.login_no_network, R.string.login_failed_msg_detail);
        return;
      }
      this.host.tipsBarController.showErrorTipsBar(R.string.login_failed_msg_title, R.string.login_failed_msg_detail);
      return;
    }
  }
}
