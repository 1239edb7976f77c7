package com.huawei.rcs.modules.messaging;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Tells the group that the user is writing, and opens the member list when an "@" starts a
 * mention; the chosen member's name comes back under request code 26.
 */
class GroupInputWatcher implements TextWatcher {
    private final ACT_MessagingGroupChat activity;

    GroupInputWatcher(ACT_MessagingGroupChat activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (count > 0 && activity.conversation != null) {
            activity.conversation.sendComposing();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.conversation != null && activity.isNeedShowGroupContactList()) {
            Intent intent = new Intent(activity, ACT_ChatGroupChatMembersList.class);
            intent.putExtra("PARAM_CONVERSATION", activity.conversation);
            activity.startActivityForResult(intent, 26);
        }
    }
}
