/*
 * Forwards each touch on the bottom layout of FRA_CallBottomLookAfter to its frameListener, as an
 * intent flagged with "on_bottom_fragement_touch_event".
 */
package com.huawei.rcs.modules.call;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class BottomLayoutTouchListener
  implements View.OnTouchListener
{
  final FRA_CallBottomLookAfter host;
  
  BottomLayoutTouchListener(FRA_CallBottomLookAfter paramFRA_CallBottomLookAfter)
  {
    this.host = paramFRA_CallBottomLookAfter;
  }
  
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // The touch is consumed only when a listener is set; otherwise returning false lets the view
    // handle it normally.
    if (this.host.frameListener != null)
    {
      Intent localIntent = new Intent();
      localIntent.putExtra("on_bottom_fragement_touch_event", true);
      this.host.frameListener.handleIntent(localIntent);
      return true;
    }
    return false;
  }
}
