/*
 * Forwards the two call-log events from the list's inner views to the list's external listener. It
 * copies a fixed set of extras into a fresh intent with the same action, and ignores other actions
 * or a missing listener.
 */
package com.huawei.rcs.modules.call.widget;

import android.content.Intent;

import com.huawei.xs.widget.base.frame.IntentHandler;

/**
 * The Class CallLogEventRelay.
 */
class CallLogEventRelay implements IntentHandler {

    /** The call log list. */
    final XSPCallLogList callLogList;

    /**
     * The Constructor.
     * 
     * @param si the call log list to relay events to
     */
    CallLogEventRelay(XSPCallLogList si) {
        callLogList = si;
    }

    @Override
    public void handleIntent(Intent intent) {
        // The intent is rebuilt rather than passed on, so the listener receives only these five
        // extras; absent string extras arrive as null, and the call type and occur time default to
        // 0.
        if ("EVENT_ITEM_BUTTON_CLICK".equals(intent.getAction())) {
            if (callLogList.eventListener != null) {
                Intent intentNew = new Intent("EVENT_ITEM_BUTTON_CLICK");
                intentNew.putExtra("peer_num", intent.getStringExtra("peer_num"));
                intentNew.putExtra("intent_vcard_name", intent.getStringExtra("intent_vcard_name"));
                intentNew.putExtra("MULTI_CALL_DURATION",
                        intent.getStringExtra("MULTI_CALL_DURATION"));
                intentNew.putExtra("MULTI_CALL_TYPE",
                        intent.getIntExtra("MULTI_CALL_TYPE", 0));
                intentNew.putExtra("MULTI_CALL_OCCURTIME",
                        intent.getLongExtra("MULTI_CALL_OCCURTIME", 0L));
                callLogList.eventListener.handleIntent(intentNew);
            }
        } else if ("EVENT_LIST_ITEM_CLICK".equals(intent.getAction())) {
            if (callLogList.eventListener != null) {
                Intent intentNew = new Intent("EVENT_LIST_ITEM_CLICK");
                intentNew.putExtra("peer_num", intent.getStringExtra("peer_num"));
                // A missing call type is forwarded as -1 here, not 0 as in the button branch.
                intentNew.putExtra("LAST_CALL_TYPE",
                        intent.getIntExtra("LAST_CALL_TYPE", -1));
                callLogList.eventListener.handleIntent(intentNew);
            }
        }
    }
}
