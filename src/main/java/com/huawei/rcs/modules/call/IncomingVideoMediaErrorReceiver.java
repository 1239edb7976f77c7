/*
 * Passes one media error broadcast on to its incoming video call menu, which registers its
 * receivers again when the error type is 1.
 */
package com.huawei.rcs.modules.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class IncomingVideoMediaErrorReceiver
  extends BroadcastReceiver
{
  /**
   * The menu whose registerReceivers is called; it is set once, in the constructor.
   */
  final FRA_CallIncomingVideoCallMenu host;
  
  IncomingVideoMediaErrorReceiver(FRA_CallIncomingVideoCallMenu paramFRA_CallIncomingVideoCallMenu)
  {
    super();
    this.host = paramFRA_CallIncomingVideoCallMenu;
  }
  
  /**
   * Only media_error_type 1 triggers receiver registration. A missing extra reads as 0 and is
   * ignored.
   */
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    if (paramIntent.getIntExtra("media_error_type", 0) == 1) {
      this.host.registerReceivers();
    }
  }
}
