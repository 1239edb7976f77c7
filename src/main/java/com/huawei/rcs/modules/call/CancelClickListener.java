/*
 * Closes the alert dialog of FRA_CallIncomingVideoCallMenu whenever its view is clicked.
 */
package com.huawei.rcs.modules.call;

import android.view.View;

class CancelClickListener
  implements View.OnClickListener
{
  final FRA_CallIncomingVideoCallMenu host;
  
  CancelClickListener(FRA_CallIncomingVideoCallMenu paramFRA_CallIncomingVideoCallMenu)
  {
    this.host = paramFRA_CallIncomingVideoCallMenu;
  }
  
  public void onClick(View paramView)
  {
    this.host.alertDialog.dismiss();
  }
}
