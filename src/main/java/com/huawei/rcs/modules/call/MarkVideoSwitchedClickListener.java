/*
 * Calls switchVideoView on the ACT_CallVideoCall it was built with, on each click of its view.
 */
package com.huawei.rcs.modules.call;

import android.view.View;

class MarkVideoSwitchedClickListener
  implements View.OnClickListener
{
  final ACT_CallVideoCall activity;
  
  MarkVideoSwitchedClickListener(ACT_CallVideoCall paramACT_CallVideoCall)
  {
    this.activity = paramACT_CallVideoCall;
  }
  
  public void onClick(View paramView)
  {
    this.activity.switchVideoView();
  }
}
