package com.huawei.rcs.modules.call;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the call logs when the view is touched
 * 
 */
class TouchHideKeypadListener implements View.OnTouchListener {
	final FRA_CallMain fragment;

	TouchHideKeypadListener(FRA_CallMain fRA_CallMain) {

		fragment = fRA_CallMain;
	}

	/**
	 * Touch event
	 * 
	 * 
	 * @param view
	 *            touched view
	 * @param event
	 *            touch event
	 * @return false
	 */
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View view, MotionEvent event) {
		// Any touch event, not only a down, switches to the call logs; returning false lets the
		// view still handle the touch.
		fragment.showCallLogs();
		return false;
	}

}
