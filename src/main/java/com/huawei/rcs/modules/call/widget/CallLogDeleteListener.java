/*
 * Handles a tap on the delete confirmation for one call-log entry. It closes the dialog, removes
 * the entry at the stored position from the shared list and refreshes the adapter. When the entry
 * has a peer number and an event listener is set, it also forwards a DELETE_CONTACT_CALLLOG intent
 * carrying the number and a category derived from the call type.
 */
package com.huawei.rcs.modules.call.widget;

import android.content.Intent;
import android.view.View;

import com.huawei.rcs.call.CallLog;
import com.huawei.rcs.log.LogApi;

class CallLogDeleteListener implements View.OnClickListener {

    final XSPCallLogList callLogList;

    private int position = 0;

    public CallLogDeleteListener(XSPCallLogList logs, int position1) {
        super();
        this.callLogList = logs;
        this.position = position1;
    }

    @Override
    public void onClick(View v) {
        callLogList.dialog.dismiss();
        // A stale position past the end, such as 3 when only two entries remain, just closes the
        // dialog.
        if (position >= callLogList.callLogs.size()) {
            return;
        }
        // The number and type are read before the removal shifts the entry at this position.
        String peerNumber = ((CallLog) callLogList.callLogs.get(position)).getPeerInfo().getNumber();
        int callType = ((CallLog) callLogList.callLogs.get(position)).getType();

        callLogList.recordList.resetSlideState();
        callLogList.callLogs.remove(position);
        callLogList.adapter.notifyDataSetChanged();

        LogApi.d(callLogList.TAG, "CallLog-> comfirm delete callLog, number=" + peerNumber
                + ", type=" + callType);
        if (peerNumber != null && callLogList.eventListener != null) {
            Intent intent = new Intent("DELETE_CONTACT_CALLLOG");
            intent.putExtra("peer_num", peerNumber);
            intent.putExtra("param_call_log_delete_type", callLogList.toCallCategory(callType));
            callLogList.eventListener.handleIntent(intent);
        }
    }

}
