/*
 * Reacts to edits of the dial page's number field by storing the text in searchText and choosing
 * what to show. Empty text returns to the call log list. Text over 128 characters loses its last
 * digit. Any other text resizes the digits, restarts the delayed message 3 for CallMainHandler and
 * marks the keypad tab as pressed.
 */
package com.huawei.rcs.modules.call;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watch the change of input text
 */
class InputTextWatcher implements TextWatcher
{
    final FRA_CallMain fragment;

    InputTextWatcher(FRA_CallMain fRA_CallMain) {
		
		fragment = fRA_CallMain;
	}

    public void afterTextChanged(Editable s)
    {
        // Text equal to the stored searchText is skipped, so a callback that does not change the
        // content does nothing.
        if(fragment.searchText == null || !fragment.searchText.equals(s.toString()))
        {
        	fragment.searchText = s.toString();

            // empty input: back to the call log list
            if(s.length() == 0)
            {
            	fragment.refreshSearchList();
            	fragment.showCallLogList();
            }
            else if (s.length() > 128)
            {
                // searchText already holds the 129-character text at this point; the extra digit
                // is removed through the keyboard instead of being searched.
                fragment.dialKeyboard.deleteLastDigit();
            }
            else
            {
            	FRA_CallMain.doAdjustDigitsTextSize(fragment, s.length());

            	// Removing the pending message first means that keys pressed 100 ms apart trigger
            	// only one load, 300 ms after the last key.
            	fragment.dialCallback.removeMessages(3);
            	fragment.dialCallback.sendEmptyMessageDelayed(3, 300);
            	
                fragment.mainTabFrame.showKeypadPressed();
            }
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}
