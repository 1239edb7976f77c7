/*
 * Copies the number shown in enteredNumberView to the clipboard and closes the popup.
 */
package com.huawei.rcs.modules.call;

import android.view.View;

class InputConfirmClickListener implements View.OnClickListener
{
	final FRA_CallMain fragment;

	InputConfirmClickListener(FRA_CallMain fRA_CallMain) {
		
		fragment = fRA_CallMain;
	}

    public void onClick(View v)
    {
        fragment.clipboard.setText(fragment.enteredNumberView.getText());
        fragment.popupWindow.dismiss();
    }
}
