/*
 * Runs the dial page's list updates on the handler's thread. InputTextWatcher posts message 3 with
 * a 300 ms delay to load call logs, and SearchRunnable sends message 2 once a contact search has
 * filled searchResults.
 */
package com.huawei.rcs.modules.call;

import android.os.Handler;
import android.os.Message;

/**
 * Processes the dial page's messages
 * 
 */
class CallMainHandler extends Handler {
    final FRA_CallMain fragment;
    
    CallMainHandler(FRA_CallMain fRA_CallMain) {
		
		fragment = fRA_CallMain;
	}

    /**
     * handle message when message callback
     * 
     * 
     * @param msg
     *            message
     */
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);

        switch (msg.what)
        {
            case 3:
            	fragment.loadCallLogs();
                break;


            // Search finished: show the results, or an empty hint when none were found.
            case 2:
            	// Set even when the results are then dropped below.
            	fragment.loadPending = true;
                // If the search text was cleared while the search ran, the results are not shown,
                // so the call log list stays visible.
                if (fragment.searchText == null || fragment.searchText.length() == 0)
                {
                    return;
                }
                else
                {
                	fragment.searchAdapter.setItems(fragment.searchResults);
                    // A null list and an empty list both lead to the empty hint.
                    if (fragment.searchResults != null && fragment.searchResults.size() != 0)
                    {
                    	fragment.searchAdapter.notifyDataSetChanged();
                    	fragment.showSearchListView();
                    }
                    else
                    {
                    	fragment.searchAdapter.notifyDataSetInvalidated();
                    	fragment.showEmptyHint();
                    }
                }
                break;
                
            default:
                return;
        }
    }
}
