/*
 * On a long press, places the fragment's popup menu relative to the pressed view and then shows
 * it.
 */
package com.huawei.rcs.modules.call;

import android.annotation.SuppressLint;
import android.view.View;

@SuppressLint("NewApi")
class DragTopMarginListener implements View.OnLongClickListener
{
	final FRA_CallMain fragment;

	DragTopMarginListener(FRA_CallMain fRA_CallMain) {
		
		fragment = fRA_CallMain;
	}
	
	public boolean onLongClick(View v)
	{
		// The top margin is 60 px above the view's Y, so Y = 200 gives 140.
		fragment.layoutParams.topMargin = (int) (v.getY() - 60.0F);
		fragment.showPopupMenu();
		// Returning false leaves the long click unconsumed.
		return false;
	}
}
