/*
 * Acts for AppInitializer on login status broadcasts, choosing its action from the int extra
 * "new_status".
 */
package com.huawei.rcs.modules.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.meeting.MeetingManageApi;

class AppStatusReceiver
  extends BroadcastReceiver
{
  final AppInitializer host;
  
  AppStatusReceiver(AppInitializer paramAppInitializer)
  {
    super();
    this.host = paramAppInitializer;
  }
  
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    // A missing extra reads as -1 and falls to the default case, like any status other than 1 and
    // 2. Status 1 closes a stored multi-video meeting; status 2 logs out of meeting management and
    // resets the session ID to 65535.
    switch (paramIntent.getIntExtra("new_status", -1))
    {
    default: 
      return;
    case 1: 
      this.host.closeExistMultiVideoCall();
      return;
    case 2: 
      MeetingManageApi.logout();
      this.host.setSessionId(65535);
      return;
    }
  }
}
