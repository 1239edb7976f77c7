/*
 * Starts a call to the number in the clicked row of the multi-party call log.
 */
package com.huawei.rcs.modules.call;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.rcs.contact.Phone;
import com.huawei.rcs.modules.call.biz.CallEntity;
import com.huawei.rcs.modules.call.biz.CallLauncher;

class CallLogItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ACT_MultiCallLog host;
  
  CallLogItemClickListener(ACT_MultiCallLog paramACT_MultiCallLog)
  {
    this.host = paramACT_MultiCallLog;
  }
  
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The click position indexes contactList directly, so that list must follow the adapter's
    // order; a null number starts no call.
    String str = ((Phone)this.host.contactList.get(paramInt)).getNumber();
    if (str != null) {
      CallLauncher.startCallActivity(this.host, new CallEntity(str, 101));
    }
  }
}
