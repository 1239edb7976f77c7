/*
 * Pastes the clipboard text into the dial keyboard and closes the popup.
 */
package com.huawei.rcs.modules.call;

import android.view.View;

class InputApplyClickListener implements View.OnClickListener
{
	final FRA_CallMain fragment;

	InputApplyClickListener(FRA_CallMain fRA_CallMain) {
		
		fragment = fRA_CallMain;
	}
	
    public void onClick(View v)
    {
        CharSequence text = fragment.enteredNumberView.getText();
        CharSequence cuText = fragment.clipboard.getText();
        // Pastes only when both the entered text and the clipboard text are non-null. The popup is
        // dismissed in either case.
        if(text != null && cuText != null)
        {
            fragment.dialKeyboard.setKeyboardInputText(cuText);
        }
        fragment.popupWindow.dismiss();
    }
}
