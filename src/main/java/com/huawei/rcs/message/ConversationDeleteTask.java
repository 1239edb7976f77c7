/*
 * Runs on a worker thread to delete the message-extension data and then the file-transfer records
 * of one conversation thread, logging before and after; the thread id and context are fixed when
 * it is built.
 */
package com.huawei.rcs.message;

import android.content.Context;

final class ConversationDeleteTask implements Runnable {
    final long threadId;
    final Context context;

    ConversationDeleteTask(long threadId, Context context) {
        this.threadId = threadId;
        this.context = context;
    }

    @Override
    public void run() {
        ConversationTable.logger.info("start new thread for delet conversationId = " + this.threadId);
        ConversationTable.deleteMessageExtension(this.context, this.threadId);
        ConversationTable.deleteFileTransferConversation(this.context, this.threadId);
        ConversationTable.logger.info("over new thread for delet conversationId = " + this.threadId);
    }
}
