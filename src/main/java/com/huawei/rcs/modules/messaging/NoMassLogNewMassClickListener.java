/*
 * Click listener on the empty mass message log screen that opens conversation creation; the empty
 * log screen is not finished, so it stays beneath.
 */
package com.huawei.rcs.modules.messaging;

import android.content.Intent;
import android.view.View;

import com.huawei.rcs.modules.contacts.ACT_CreateConversation;

/**
 * A new mass message starts by choosing its receivers.
 */
class NoMassLogNewMassClickListener implements View.OnClickListener {
    private final ACT_MessagingShowNoMassMessageLog activity;

    NoMassLogNewMassClickListener(ACT_MessagingShowNoMassMessageLog activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ACT_CreateConversation.class));
    }
}
