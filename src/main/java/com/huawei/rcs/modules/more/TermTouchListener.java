package com.huawei.rcs.modules.more;

import android.view.MotionEvent;
import android.view.View;

import com.lorvetix.vtalk.R;

/**
 * The terms link turns darker while pressed; the touch goes on to the click listener.
 */
class TermTouchListener implements View.OnTouchListener {

	final ACT_MoreContactManage activity;

	TermTouchListener(ACT_MoreContactManage activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		int color = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
				? R.color.rcs_bg_dark_blue : R.color.rcs_bg_blue;
		activity.termService.setTextColor(activity.getResources().getColor(color));
		return false;
	}
}
