/*
 * Handles a button click on a call log row. The row's peer number, contact name, duration, time
 * and call type are captured when the listener is built. On click, any slid-open row in the list
 * is reset on the adapter's single background executor. Those values are then sent to the
 * adapter's frame listener as an EVENT_ITEM_BUTTON_CLICK intent.
 */
package com.huawei.rcs.modules.call.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.base.XSWLeftSlidingActionListView;

import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

class CallLogButtonClickListener implements View.OnClickListener {
    final XSPCallLogListAdapter adapter;
    private final int callType;
    private final String duration;
    private final ViewGroup itemView;
    private final Long occurTime;
    private final String peerNumber;
    private final String vcardName;

    CallLogButtonClickListener(XSPCallLogListAdapter callLogAdapter, ViewGroup group, String peerNum, String name, String callDuration, Long time, int type) {
        adapter = callLogAdapter;
        itemView = group;
        peerNumber = peerNum;
        vcardName = name;
        duration = callDuration;
        occurTime = time;
        callType = type;
    }

    @Override
    public void onClick(View v) {
        // With no frame listener set, nothing happens, not even the slide reset.
        if (adapter.frameListener != null) {
            adapter.listView = (XSWLeftSlidingActionListView) itemView;
            adapter.selectedPosition = adapter.listView.getSlidingItemPos();
            // A slide position of -1 or below means no row is open, so no reset task is queued.
            if (adapter.selectedPosition > -1) {
                // The executor is created on the first click that needs it, then reused through
                // the adapter by later clicks.
                if (adapter.executor == null) {
                    adapter.executor = Executors.newSingleThreadExecutor();
                }
                try {
                    adapter.executor.submit(new SlidingItemRunnable(adapter));
                } catch (RejectedExecutionException e) {
                    LogApi.d(adapter.logTag, "loadNoteSequencePool thread rejected");
                }
            }
            Intent intent = new Intent("EVENT_ITEM_BUTTON_CLICK");
            intent.putExtra("peer_num", peerNumber);
            intent.putExtra("intent_vcard_name", vcardName);
            intent.putExtra("MULTI_CALL_DURATION", duration);
            intent.putExtra("MULTI_CALL_OCCURTIME", occurTime);
            intent.putExtra("MULTI_CALL_TYPE", callType);
            adapter.frameListener.handleIntent(intent);
        }
    }
}
