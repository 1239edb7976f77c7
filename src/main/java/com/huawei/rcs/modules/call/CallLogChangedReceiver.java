/*
 * Reloads the fragment's call log list when a broadcast arrives with the action
 * intent.action.CALLLOG_CHANGED; any other action is ignored.
 */
package com.huawei.rcs.modules.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CallLogChangedReceiver extends BroadcastReceiver 
{
    final FRA_CallMain menu;
    CallLogChangedReceiver(FRA_CallMain fRA_CallMain) {
		
		menu = fRA_CallMain;
	}

    public void onReceive(Context context, Intent intent)
    {
        // The literal is on the left, so a null action compares false instead of throwing.
        if ("intent.action.CALLLOG_CHANGED".equals(intent.getAction()))
        {
            menu.callLogList.reloadCallLogs();
        }
    }
}
