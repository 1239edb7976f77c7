/*
 * Runnable that sends a video file, by its name, to the conversation given at construction.
 */
package com.huawei.rcs.modules.messaging;

import com.huawei.rcs.message.Conversation;

/**
 * Sends the shown video to a group.
 */
class GroupTransmitTask implements Runnable {
    private final ACT_MessagingShowVideo activity;
    private final Conversation conversation;
    private final String fileName;

    GroupTransmitTask(ACT_MessagingShowVideo activity, Conversation conversation, String fileName) {
        this.activity = activity;
        this.conversation = conversation;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        // Nothing is kept from the send, so each run sends the file again.
        conversation.sendVideo(fileName);
    }
}
