/*
 * Sends a composing status for the chat's number from onTextChanged; the before and after hooks do
 * nothing.
 */
package com.huawei.rcs.modules.messaging;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.huawei.rcs.message.Messaging;

/**
 * Tells the peer that the user is writing while text is typed.
 */
class ComposingTextWatcher implements TextWatcher {
    private final ACT_MessagingChat activity;

    ComposingTextWatcher(ACT_MessagingChat activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Messaging messaging = Messaging.getInstance();
        // count > 0 means characters were added, so deletions send nothing; a missing Messaging
        // instance or an empty number also skips the send.
        if (count > 0 && messaging != null && !TextUtils.isEmpty(activity.number)) {
            messaging.sendComposingStatus(activity.number);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
