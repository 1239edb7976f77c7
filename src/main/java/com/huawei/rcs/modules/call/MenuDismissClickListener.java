/*
 * Closes the delete-all confirm popup and clears nothing.
 */
package com.huawei.rcs.modules.call;

import android.view.View;

class MenuDismissClickListener implements View.OnClickListener
{
	final FRA_CallMain fragment;

	MenuDismissClickListener(FRA_CallMain fRA_CallMain) {
		
		fragment = fRA_CallMain;
	}
	
	public void onClick(View v)
	{
		fragment.deleteConfirmPopup.dismiss();

	}
}
