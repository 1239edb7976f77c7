/*
 * Consumes only ACTION_DOWN touches by returning true for them. Every other action returns false
 * and is left to the view's own handling.
 */
package com.huawei.rcs.modules.call;

import android.view.MotionEvent;
import android.view.View;

class TouchActionDownListener implements View.OnTouchListener {
    final FRA_CallMain fragment;
    TouchActionDownListener(FRA_CallMain fRA_CallMain) {
		
		fragment = fRA_CallMain;
	}
    /**
     * @return whether the touch is an action down
     */
    public boolean onTouch(View v, MotionEvent event)
    {
        return event.getAction() == MotionEvent.ACTION_DOWN;
    }
}
