/*
 * Starts a call from the dial page when the keypad holds input, passing the text of
 * enteredNumberView with true as the second argument to startCall.
 */
package com.huawei.rcs.modules.call;

import android.text.TextUtils;
import android.view.View;

class VideoCallButtonClickListener implements View.OnClickListener {
	final FRA_CallMain fragment;

	VideoCallButtonClickListener(FRA_CallMain fRA_CallMain) {

		fragment = fRA_CallMain;
	}

	/**
	 * video call button click
	 */
	public void onClick(View v) {
		// The keypad input gates the call, but the dialled number comes from enteredNumberView.
		String input = fragment.dialKeyboard.getInputNumber();
		if (!TextUtils.isEmpty(input))
		{
			fragment.startCall(fragment.enteredNumberView.getText().toString(), true);
		}
	}
}
