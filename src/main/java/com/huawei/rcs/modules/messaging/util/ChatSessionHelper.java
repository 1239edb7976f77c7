package com.huawei.rcs.modules.messaging.util;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.rcs.modules.messaging.ACT_MessagingBase;
import com.huawei.rcs.modules.messaging.InitChatTask;

/**
 * What a chat screen does with its conversation when it opens and closes: the messages are
 * loaded, the unsent draft comes back into the input, and the conversation is read.
 */
public final class ChatSessionHelper {

    private ChatSessionHelper() {
    }

    /**
     * Puts the conversation's draft back into the input and marks the conversation read.
     */
    public static void onChatEnter(Context context) {
        ACT_MessagingBase chat = (ACT_MessagingBase) context;
        if (chat.conversation == null) {
            return;
        }
        String draft = chat.conversation.getDraft();
        if (!TextUtils.isEmpty(draft)) {
            chat.inputEdit.setText(draft);
            chat.inputEdit.setSelection(draft.length());
        }
        chat.conversation.read();
    }

    /**
     * Loads the chat's messages, then enters it as onChatEnter does.
     */
    public static void initialize(Context context) {
        new InitChatTask((ACT_MessagingBase) context).run();
        onChatEnter(context);
    }

    /**
     * The input was left empty: no draft stays behind.
     */
    public static void onChatExit(Context context) {
        ACT_MessagingBase chat = (ACT_MessagingBase) context;
        if (chat.conversation != null) {
            chat.conversation.removeDraft();
        }
    }

    /**
     * The draft the chat opened with; typing it back does not count as a new mention.
     */
    public static String getMentionText(Context context) {
        ACT_MessagingBase chat = (ACT_MessagingBase) context;
        String draft = chat.conversation == null ? null : chat.conversation.getDraft();
        return draft == null ? "" : draft;
    }
}
