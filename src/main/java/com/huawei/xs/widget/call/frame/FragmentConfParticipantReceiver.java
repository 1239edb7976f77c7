/*
 * Reports the result of a conference participant operation to the owning call fragment. It passes
 * along the participant from "conference_participant" and the error code from its own extra.
 */
package com.huawei.xs.widget.call.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.call.ConfParticipant;
import com.huawei.rcs.log.LogApi;

class FragmentConfParticipantReceiver extends BroadcastReceiver {
    final XSCallFragment fragment;

    FragmentConfParticipantReceiver(XSCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogApi.d("XSCallFragment", "Receive conference operate participant result broadcast....");
        ConfParticipant participant = (ConfParticipant) intent.getSerializableExtra("conference_participant");
        // An absent error code reads as 0.
        int errorCode = intent.getIntExtra("conference_participant_error_code", 0);
        LogApi.d("XSCallFragment", "Receive conference operate participant result broadcast errorCode: " + errorCode);
        // There is no null check here, unlike the session-based receivers. A missing participant
        // extra therefore reaches onConfParticipantOperated as null.
        this.fragment.onConfParticipantOperated(participant, errorCode);
    }
}
