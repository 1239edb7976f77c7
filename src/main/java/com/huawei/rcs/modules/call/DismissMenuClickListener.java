/*
 * Confirms delete-all: closes the confirm popup, sets the title bar's left icon to the pressed
 * delete drawable and clears every call log in the list.
 */
package com.huawei.rcs.modules.call;

import android.view.View;

import com.lorvetix.vtalk.R;

class DismissMenuClickListener implements View.OnClickListener
{
	final FRA_CallMain fragment;

	DismissMenuClickListener(FRA_CallMain fRA_CallMain) {
		
		fragment = fRA_CallMain;
	}
	
	public void onClick(View v)
	{
		fragment.deleteConfirmPopup.dismiss();
		fragment.titleBar.setLeftIcon(R.drawable.common_list_delete_icon_press);
		fragment.callLogList.clearAllCallLogs();
	}
}
