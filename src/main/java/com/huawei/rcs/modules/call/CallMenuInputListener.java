/*
 * Reacts to text typed on the outgoing call menu's keyboard by setting the menu's
 * switchVideoHandled flag and resizing the displayed text to the new length.
 */
package com.huawei.rcs.modules.call;

import android.text.TextUtils;

import com.huawei.xs.widget.call.TextInputCallback;

class CallMenuInputListener  implements TextInputCallback
{
    final FRA_CallOutgoingCallMenu menu;
    CallMenuInputListener(FRA_CallOutgoingCallMenu fRA_CallOutgoingCallMenu) {
		
		menu = fRA_CallOutgoingCallMenu;
	}

    @Override
    public void onTextInput(String data)
    {
        // The first non-empty input sets switchVideoHandled; nothing here clears it.
        if(!menu.switchVideoHandled && !TextUtils.isEmpty(data))
        {
        	menu.switchVideoHandled = true;
        }

        if(menu.keyboardInputText != null)
        {
        	// data must not be null here because its length is read; typing 12345 passes 5.
        	menu.adjustDisplayTextSize(data.length());
        }
    }
}
