package com.huawei.rcs.modules.messaging;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.rcs.message.GroupConversation;

/**
 * Opened from a message notice: opens the chat it is about, a group's or a number's, and goes.
 */
public class ACT_TurnToChat extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.getBooleanExtra("IsGroupChat", false)) {
            GroupConversation group = (GroupConversation) intent.getSerializableExtra("PARAM_CONVERSATION");
            if (group != null) {
                ACT_MessagingGroupChat.start(this, group);
            }
        } else {
            ACT_MessagingChat.launchFromNumber(this, intent.getStringExtra("papam_number"));
        }
        finish();
    }
}
