/*
 * On click, asks the contactIconHelper of FRA_CallAudioMiddleInfo to resume the call, passing the
 * host's current and held sessions as they are at click time.
 */
package com.huawei.rcs.modules.call;

import android.view.View;

class ContactIconShowClickListener
  implements View.OnClickListener
{
  final FRA_CallAudioMiddleInfo host;
  
  ContactIconShowClickListener(FRA_CallAudioMiddleInfo paramFRA_CallAudioMiddleInfo)
  {
    this.host = paramFRA_CallAudioMiddleInfo;
  }
  
  public void onClick(View paramView)
  {
    this.host.contactIconHelper.resumeCall(this.host.currentSession, this.host.heldSession);
  }
}
