package com.huawei.rcs.modules.messaging;

/**
 * Keeps the text left in the input as the conversation's draft.
 */
class SaveInputTask implements Runnable {
    private final ACT_MessagingBase activity;
    private final String content;

    SaveInputTask(ACT_MessagingBase activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void run() {
        activity.conversation.saveDraft(content);
    }
}
