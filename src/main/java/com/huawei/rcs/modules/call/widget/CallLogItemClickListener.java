/*
 * Turns a tap on a call log row into an EVENT_LIST_ITEM_CLICK intent for the list's event
 * listener, carrying the row's peer number and call type.
 */
package com.huawei.rcs.modules.call.widget;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.call.adapter.CallLogEntry;

/**
 * The Class CallLogItemClickListener.
 */
class CallLogItemClickListener implements AdapterView.OnItemClickListener {

    /** The call log list. */
    final XSPCallLogList callLogList;

    /**
     * The Constructor.
     * 
     * @param si
     *            the call log list whose items are clicked
     */
    CallLogItemClickListener(XSPCallLogList si) {
        callLogList = si;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes callLogs directly, so the list must show callLogs in the same
        // order with no header rows, and each entry must be a CallLogEntry with peer info.
        String contact = ((CallLogEntry) callLogList.callLogs.get(position)).getPeerInfo().getNumber();
        int callLogType = ((CallLogEntry) callLogList.callLogs.get(position)).getType();
        LogApi.d(callLogList.TAG, "callLogItem clicked, contact = " + contact);
        // A row without a number, or a list without a listener, is only logged.
        if (contact != null && callLogList.eventListener != null) {
            Intent intent = new Intent("EVENT_LIST_ITEM_CLICK");
            intent.putExtra("peer_num", contact);
            intent.putExtra("LAST_CALL_TYPE", callLogType);
            callLogList.eventListener.handleIntent(intent);
        }
    }

}
