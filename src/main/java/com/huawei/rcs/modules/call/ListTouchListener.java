/*
 * Opens the call logs of FRA_CallMain when a touch on the list moves far enough vertically.
 */
package com.huawei.rcs.modules.call;

import android.view.MotionEvent;
import android.view.View;

class ListTouchListener
  implements View.OnTouchListener
{
  final FRA_CallMain host;
  
  ListTouchListener(FRA_CallMain paramFRA_CallMain)
  {
    this.host = paramFRA_CallMain;
  }
  
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // Action 0 (down) stores the starting Y in downX, while up and move store the current Y in
    // downY. Moving from 100 to 190 gives a distance of 90, so showCallLogs runs, and it runs
    // again on each later move that stays above 80. Returning false keeps the list's own
    // scrolling.
    switch (paramMotionEvent.getAction())
    {
    case 0: 
      this.host.downX = paramMotionEvent.getY();
      break;
    case 1: 
    case 2: 
      this.host.downY = paramMotionEvent.getY();
      // a vertical drag of more than 80 px shows the call logs
      if (Math.abs(this.host.downX - this.host.downY) > 80.0F) {
        this.host.showCallLogs();
      }
      break;
    default: 
      break;
    }
    return false;
  }
}
