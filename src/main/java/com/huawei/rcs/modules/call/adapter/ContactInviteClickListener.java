/*
 * Click handler for a participant row's invite control. It sends a meeting invitation for that one
 * participant, records the participant's part id in the contact adapter, then starts the row's
 * animation through the holder it was given.
 */
package com.huawei.rcs.modules.call.adapter;

import android.view.View;

import com.huawei.rcs.meeting.Participant;
import com.huawei.rcs.modules.call.biz.CallMeetingUtils;

class ContactInviteClickListener implements View.OnClickListener {
    final ADA_MultiVideoCallContact contact;
    private final ContactViewHolder holder;
    private final Participant participant;

    ContactInviteClickListener(ADA_MultiVideoCallContact contactAdapter, Participant invitee, ContactViewHolder viewHolder) {
        contact = contactAdapter;
        participant = invitee;
        holder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        CallMeetingUtils.inviteParticipant(participant);
        contact.addPartId(Long.valueOf(participant.getPartId()));
        contact.startAnimation(holder);
    }
}
