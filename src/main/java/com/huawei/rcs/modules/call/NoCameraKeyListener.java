/*
 * Closes the alert dialog of FRA_CallIncomingVideoCallMenu when the back key is pressed.
 */
package com.huawei.rcs.modules.call;

import android.content.DialogInterface;
import android.view.KeyEvent;

class NoCameraKeyListener
  implements DialogInterface.OnKeyListener
{
  final FRA_CallIncomingVideoCallMenu host;
  
  NoCameraKeyListener(FRA_CallIncomingVideoCallMenu paramFRA_CallIncomingVideoCallMenu)
  {
    this.host = paramFRA_CallIncomingVideoCallMenu;
  }
  
  public boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
  {
    // Key code 4 is KEYCODE_BACK, and a repeat count of zero limits this to the first event of a
    // press. Returning false still lets the dialog handle the key itself.
    if ((paramInt == 4) && (paramKeyEvent.getRepeatCount() == 0)) {
      this.host.alertDialog.dismiss();
    }
    return false;
  }
}
