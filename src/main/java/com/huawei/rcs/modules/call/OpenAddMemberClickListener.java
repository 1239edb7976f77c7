/*
 * Calls addMeetingMembers on the ACT_CallVideoCall it was built with when its view is clicked.
 */
package com.huawei.rcs.modules.call;

import android.view.View;

class OpenAddMemberClickListener
  implements View.OnClickListener
{
  final ACT_CallVideoCall activity;
  
  OpenAddMemberClickListener(ACT_CallVideoCall paramACT_CallVideoCall)
  {
    this.activity = paramACT_CallVideoCall;
  }
  
  public void onClick(View paramView)
  {
    this.activity.addMeetingMembers();
  }
}
