/*
 * Receives composing-status broadcasts and shows or hides the "writing" text when they concern the
 * bound conversation. A group conversation matches on group id. A one-to-one conversation matches
 * when the broadcast has no group id and its peer number equals the conversation's number as
 * compareUri compares them. Broadcasts for other chats, or those arriving while no conversation is
 * bound, change nothing.
 */
package com.huawei.rcs.modules.messaging.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.huawei.rcs.common.PeerInfo;
import com.huawei.rcs.message.GroupConversation;
import com.huawei.rcs.system.SysApi;
import com.lorvetix.vtalk.R;

/**
 * While the bound conversation's peer writes, the text says so in place of the title.
 */
class ComposingReceiver extends BroadcastReceiver {
    private final XSWMessagingComposingText text;

    ComposingReceiver(XSWMessagingComposingText text) {
        this.text = text;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Before a conversation is bound, no broadcast can match, so all are dropped.
        if (text.conversation == null) {
            return;
        }
        String groupId = intent.getStringExtra("group_id");
        PeerInfo peer = (PeerInfo) intent.getSerializableExtra("peer_info");
        boolean ours;
        if (text.conversation instanceof GroupConversation) {
            ours = groupId != null && groupId.equals(((GroupConversation) text.conversation).getGroupID());
        } else {
            // A broadcast carrying a group id never matches a one-to-one chat, even if the peer
            // number is the same.
            ours = groupId == null && peer != null
                    && SysApi.PhoneUtils.compareUri(peer.getNumber(), text.conversation.getNumber());
        }
        if (!ours) {
            return;
        }
        boolean composing = intent.getBooleanExtra("composing_status", false);
        // The text is set on every matching broadcast, even when it will be hidden.
        text.setText(R.string.str_message_composing);
        text.setVisibility(composing ? View.VISIBLE : View.GONE);
        if (text.anchorView != null) {
            // INVISIBLE, unlike GONE, keeps the anchor's space, so the layout does not shift while
            // the composing text replaces it.
            text.anchorView.setVisibility(composing ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
