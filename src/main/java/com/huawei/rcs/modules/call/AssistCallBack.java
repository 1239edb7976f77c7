/*
 * Lets CallApi ask whether a referred call's number is one that AssistManager has selected.
 */
package com.huawei.rcs.modules.call;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.modules.assist.AssistManager;

class AssistCallBack
  implements CallApi.CallBack
{
  public boolean checkReferredCall(String paramString)
  {
    return AssistManager.getInstance().isSelectedNumber(paramString);
  }
}
