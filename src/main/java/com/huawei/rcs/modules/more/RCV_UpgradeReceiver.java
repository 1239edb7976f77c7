/*
 * Handles two upgrade broadcasts, matching the action without regard to case. A new-version
 * broadcast stores its UpgradeInfo in a static field shared by every instance. It then sets the
 * login manager's upgrade state from the force flag and builds a dialog Intent, which it either
 * shows through the latest DialogManager listener or saves for later. A check-result broadcast
 * resets the state to no new version, records the installed version for result 255, and cancels
 * the upgrade notification.
 */
package com.huawei.rcs.modules.more;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.huawei.rcs.common.DialogManager;
import com.huawei.rcs.common.GroundUtils;
import com.huawei.rcs.common.IDialogManagerInterface;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.modules.login.AppLoginManager;
import com.huawei.rcs.modules.login.UpgradeState;
import com.huawei.rcs.upgrade.UpgradeInfo;
import com.lorvetix.vtalk.R;

public class RCV_UpgradeReceiver
  extends BroadcastReceiver
{
  /**
   * Static, so it outlives this receiver instance; null means no pending upgrade. Setting and
   * clearing are synchronized on the class.
   */
  private static UpgradeInfo pendingUpgradeInfo;
  NotificationManager notificationManager;
  /**
   * Read from the check_result extra; it is 0 when that extra is missing.
   */
  private int checkResult = 0;
  
  /**
   * Returns null when the package lookup fails.
   */
  private String getCurrentVersion(Context paramContext)
  {
    String str = null;
    PackageManager localPackageManager = paramContext.getPackageManager();
    try
    {
      str = localPackageManager.getPackageInfo(paramContext.getPackageName(), 0).versionName;
      LogApi.d("RCV_UpgradeReceiver", "current version = " + str);
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      LogApi.d("RCV_UpgradeReceiver", "NameNotFoundException ");
    }
    return str;
  }
  
  public static synchronized void clearPendingUpgradeInfo()
  {
    pendingUpgradeInfo = null;
  }
  
  public static synchronized void setPendingUpgradeInfo(UpgradeInfo paramUpgradeInfo)
  {
    pendingUpgradeInfo = paramUpgradeInfo;
  }
  
  /**
   * Gives the suffix for the stored version key. An empty or null current user maps to "default",
   * while a user named user1 gives the key key_versionuser1.
   */
  public static String getUserKey()
  {
    String str = LoginApi.getCurUserName();
    if (TextUtils.isEmpty(str)) {
      return "default";
    }
    return str;
  }
  
  /**
   * Needs pendingUpgradeInfo to be non-null. Example: new version "V2.1.0-rc" splits into "V2.1.0"
   * and "rc", and dropping the first character gives "2.1.0". The message is then the
   * upgrade_version text, a space and 2.1.0, followed by a newline and the description when that
   * is non-empty.
   */
  private String buildUpgradeMessage(Context paramContext)
  {
    String[] arrayOfString = pendingUpgradeInfo.getNewVersion().split("-");
    String str = null;
    if (arrayOfString[0] != null) {
      str = arrayOfString[0].substring(1);
    }
    String localObject = new StringBuilder(String.valueOf(paramContext.getString(R.string.upgrade_version))).append(" ").append(str).toString();
    String str1 = pendingUpgradeInfo.getNewVersionDesc();
    if ((str1 != null) && (str1.length() > 0)) {
      return new StringBuilder(String.valueOf(paramContext.getString(R.string.upgrade_version))).append(" ").append(str).append("\n").append(str1).toString();
    }
    return localObject;
  }
  
  public static UpgradeInfo getPendingUpgradeInfo()
  {
    return pendingUpgradeInfo;
  }
  
  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    LogApi.d("RCV_UpgradeReceiver", "Upgrade-> RCV_UpgradeReceiver onReceive.............");
    this.notificationManager = ((NotificationManager)paramContext.getSystemService(Context.NOTIFICATION_SERVICE));
    if ("com.huawei.rcs.upgrade.NEW_VERSION".equalsIgnoreCase(paramIntent.getAction()))
    {
      // Stored before the checks, so a null or URL-less info still replaces the previous pending
      // one.
      setPendingUpgradeInfo((UpgradeInfo)paramIntent.getSerializableExtra("upgrade_info"));
      if (pendingUpgradeInfo == null)
      {
        LogApi.d("RCV_UpgradeReceiver", "Upgrade-> UpgradeReceiver,onReceive(), _UpgradeInfoBean = null");
        return;
      }
      // At least one of the two URLs must be non-empty for the upgrade to go on.
      if ((TextUtils.isEmpty(pendingUpgradeInfo.getUrlStr())) && (TextUtils.isEmpty(pendingUpgradeInfo.getUrl2Str())))
      {
        LogApi.d("RCV_UpgradeReceiver", "Upgrade-> UpgradeReceiver,onReceive() url1 = null , url2 = null.");
        return;
      }
      LogApi.d("RCV_UpgradeReceiver", "Upgrade-> url1 = " + pendingUpgradeInfo.getUrlStr() + ", url2 = " + pendingUpgradeInfo.getUrl2Str() + ", newVersion = " + pendingUpgradeInfo.getNewVersion() + ",ForceUpgradeFlag = " + pendingUpgradeInfo.getForceUpgradeFlag());
      // Flag 1 forces the upgrade and cancels the notification posted under the upgrade_title id;
      // any other value is a general upgrade.
      if (pendingUpgradeInfo.getForceUpgradeFlag() == 1)
      {
        this.notificationManager.cancel(R.string.upgrade_title);
        AppLoginManager.setUpgradeState(UpgradeState.FORCE_UPGRADE);
      }
      else
      {
        AppLoginManager.setUpgradeState(UpgradeState.GENENRAL_UPGRADE);
      }
      Intent localIntent = new Intent();
      localIntent.putExtra("base_info_dialog_title", paramContext.getString(R.string.upgrade_dialog_title));
      localIntent.putExtra("base_info_dialog_message", buildUpgradeMessage(paramContext));
      localIntent.putExtra("force_upgrade_flag", pendingUpgradeInfo.getForceUpgradeFlag());
      int i = GroundUtils.getAppGroundState(paramContext);
      LogApi.d("RCV_UpgradeReceiver", "Upgrade-> getAppGroundState=" + i);
      // A nonzero ground state shows the dialog now when a listener exists. Otherwise, and
      // whenever the state is 0, the Intent is saved under action_app_upgrade.
      if (i != 0)
      {
        IDialogManagerInterface localIDialogManagerInterface = DialogManager.getInstance().getLastListener();
        if (localIDialogManagerInterface != null) {
          localIDialogManagerInterface.showDialog("action_app_upgrade", localIntent);
        } else {
          DialogManager.getInstance().saveDialogInfo("action_app_upgrade", localIntent);
        }
        return;
      }
      DialogManager.getInstance().saveDialogInfo("action_app_upgrade", localIntent);
      LogApi.d("RCV_UpgradeReceiver", "Upgrade-> Is at ACT_Login or IMS is not connected, save upgrade info.");
      return;
    }
    if ("com.huawei.rcs.upgrade.CHECK_RESULT".equalsIgnoreCase(paramIntent.getAction()))
    {
      this.checkResult = paramIntent.getExtras().getInt("check_result", 0);
      // The state is set to no new version for every result value, before the switch.
      AppLoginManager.setUpgradeState(UpgradeState.NO_NEW_VERSION);
      SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("upgrade_name", 0);
      LogApi.d("RCV_UpgradeReceiver", "Upgrade-> checkResult = " + this.checkResult);
      switch (this.checkResult)
      {
      case 0: 
        LogApi.i("RCV_UpgradeReceiver", "upgrade -> CHECK_RESULT_NO_NEW_VERSION");
        break;
      case 1: 
        LogApi.i("RCV_UpgradeReceiver", "upgrade -> CHECK_RESULT_TIMEOUT");
        break;
      case 255: 
        // Only result 255 writes the installed version name under key_version plus the user key;
        // results 0 and 1 only log.
        localSharedPreferences.edit().putString("key_version" + getUserKey(), getCurrentVersion(paramContext)).commit();
        LogApi.i("RCV_UpgradeReceiver", "upgrade -> CHECK_RESULT_UNKNOWN");
        break;
      default: 
        break;
      }
      // The notification is cancelled whatever the result.
      this.notificationManager.cancel(R.string.upgrade_title);
    }
  }
}
