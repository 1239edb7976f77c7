/*
 * Receives the conference participant broadcast and passes its "conference_participant_list"
 * extra, read as a serialized List, on to the call activity; an intent without that extra is only
 * logged.
 */
package com.huawei.xs.widget.call.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.log.LogApi;

import java.util.List;

class ConfParticipantListReceiver extends BroadcastReceiver {
    final XSCallActivity activity;

    ConfParticipantListReceiver(XSCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogApi.d("XSCallActivity", "Receive conference participant changed");
        List partpList = (List) intent.getSerializableExtra("conference_participant_list");
        if (partpList != null) {
            this.activity.onParticipantListChanged(partpList);
        }
    }
}
