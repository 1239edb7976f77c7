/*
 * Passes a changed conference participant list, taken from the "conference_participant_list"
 * extra, to the owning call fragment.
 */
package com.huawei.xs.widget.call.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.log.LogApi;

import java.util.List;

class FragmentParticipantListReceiver extends BroadcastReceiver {
    final XSCallFragment fragment;

    FragmentParticipantListReceiver(XSCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogApi.d("XSCallFragment", "Receive conference participant changed");
        List partpList = (List) intent.getSerializableExtra("conference_participant_list");
        // A null list, as when the extra is absent, is only logged. An empty list is not null, so
        // it is still forwarded.
        if (partpList == null) {
            LogApi.d("XSCallFragment", "Receive conference participant changed null == partpList");
        } else {
            this.fragment.onParticipantListChanged(partpList);
        }
    }
}
