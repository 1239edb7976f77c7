/*
 * Closes the first-run tip overlay when it is tapped. The whole overlay is hidden, and the call
 * tip takes priority: clearing it stores firstEnterCall as false and may open the photo pager for
 * a new registration. Only when the call tip is not showing is a visible More tip hidden and
 * firstEnterMore stored as false.
 */
package com.huawei.rcs.modules.main;

import android.content.SharedPreferences;
import android.view.View;

class FirstTipClickListener implements View.OnClickListener {
	final ACT_Main main;

	FirstTipClickListener(ACT_Main act_main) {
		this.main = act_main;
	}

	@Override
	public void onClick(View v) {
		this.main.firstShowLayout.setVisibility(View.GONE);
		SharedPreferences.Editor editor = this.main.getSharedPreferences("fristrun", 0).edit();
		// 0 is View.VISIBLE.
		if (this.main.callTipView.getVisibility() == 0) {
			this.main.callTipView.setVisibility(View.GONE);
			editor.putBoolean("firstEnterCall", false);
			editor.commit();
			this.main.openSetPhotoPagerIfRegistered();
			return;
		}
		if (this.main.moreTipView.getVisibility() == 0) {
			this.main.moreTipView.setVisibility(View.GONE);
			editor.putBoolean("firstEnterMore", false);
			editor.commit();
		}
	}
}
