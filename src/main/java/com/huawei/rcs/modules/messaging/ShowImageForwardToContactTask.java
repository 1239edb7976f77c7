/*
 * Runnable sending the shown picture's file to the contact conversation given at construction.
 */
package com.huawei.rcs.modules.messaging;

import com.huawei.rcs.message.Conversation;
import com.huawei.rcs.message.ImageMessage;

/**
 * Sends the shown picture to a contact's conversation.
 */
class ShowImageForwardToContactTask implements Runnable {
    private final ACT_MessagingShowImage activity;
    private final Conversation conversation;

    ShowImageForwardToContactTask(ACT_MessagingShowImage activity, Conversation conversation) {
        this.activity = activity;
        this.conversation = conversation;
    }

    @Override
    public void run() {
        // Read when run, not at construction; the shown message must be an ImageMessage for the
        // cast.
        conversation.sendImage(((ImageMessage) activity.message).getFileName());
    }
}
