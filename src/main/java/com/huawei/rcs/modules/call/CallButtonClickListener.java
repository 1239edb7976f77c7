/*
 * Starts a call from the dial page when the keypad holds input. The number passed on is the text
 * shown in enteredNumberView, with false as the second argument to startCall.
 */
package com.huawei.rcs.modules.call;

import android.text.TextUtils;
import android.view.View;

class CallButtonClickListener implements View.OnClickListener
{
	final FRA_CallMain fragment;

	CallButtonClickListener(FRA_CallMain fRA_CallMain) {
		
		fragment = fRA_CallMain;
	}
	
	/**
	 * Call button click
	 */
	public void onClick(View v)
	{
		String input = fragment.dialKeyboard.getInputNumber();
		// The keypad's input decides whether to dial, but the number dialled is read from
		// enteredNumberView.
		if (!TextUtils.isEmpty(input)) {
			fragment.startCall(fragment.enteredNumberView.getText().toString(), false);
		}

	}
}
