/*
 * Click listener that merges all current call sessions into a conference unless one is already
 * established, then updates the host's menu and participants.
 */
package com.huawei.rcs.modules.call;

import android.view.View;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.call.ConferenceApi;
import com.huawei.rcs.log.LogApi;

import java.util.List;

class ConferenceEnterClickListener implements View.OnClickListener {
    final ACT_CallAudioCall host;

    ConferenceEnterClickListener(ACT_CallAudioCall host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        LogApi.d("ACT_CallAudioCall", "ACT_CallTalking onClick_enterConference" +
                " isConferenceEstablished:" + ConferenceApi.isConferenceEstablished());
        // A tap after the conference exists returns here, so an established conference is not
        // created again.
        if (ConferenceApi.isConferenceEstablished()) {
            return;
        }
        List<CallSession> sessionList = CallApi.getCallSessionList();
        long[] sessionId = new long[2];
        for (int i = 0; i < sessionList.size(); i++) {
            sessionId[i] = sessionList.get(i).getSessionId();
        }
        // Only after createConf returns is the three-party menu hidden and the middle fragment's
        // current session told to refresh its participants.
        ConferenceApi.createConf(sessionList, null, null);
        this.host.showThreePartyMenu(false);
        this.host.middleInfoFragment.currentSession.refreshParticipants();
    }
}
