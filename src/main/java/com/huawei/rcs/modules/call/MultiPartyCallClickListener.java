/*
 * Starts one call to every number in the host's numbers list, read at click time, and uses the
 * host's mContext to launch the call screen.
 */
package com.huawei.rcs.modules.call;

import android.view.View;

import com.huawei.rcs.modules.call.biz.CallEntity;
import com.huawei.rcs.modules.call.biz.CallLauncher;

class MultiPartyCallClickListener
  implements View.OnClickListener
{
  final ACT_MultiCallLog host;
  
  MultiPartyCallClickListener(ACT_MultiCallLog paramACT_MultiCallLog)
  {
    this.host = paramACT_MultiCallLog;
  }
  
  public void onClick(View paramView)
  {
    CallLauncher.startCallActivity(this.host.mContext, new CallEntity(this.host.numbers));
  }
}
