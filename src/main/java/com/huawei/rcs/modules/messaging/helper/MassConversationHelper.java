/*
 * Filters the conversation list from MessagingApi down to the mass conversations, keeping their
 * order. A null list from MessagingApi gives an empty result, so callers never get null.
 */
package com.huawei.rcs.modules.messaging.helper;

import com.huawei.rcs.message.MassConversation;
import com.huawei.rcs.message.MessagingApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The mass conversations among the stored conversations.
 */
public final class MassConversationHelper {

    /**
     * Holds only a static method, so it is never instantiated.
     */
    private MassConversationHelper() {
    }

    /**
     * In the order of the conversation list, newest first.
     */
    public static List<MassConversation> getMassConversations() {
        List<MassConversation> result = new ArrayList<MassConversation>();
        List all = MessagingApi.getConversations(0);
        if (all != null) {
            for (Object conversation : all) {
                // Any other kind of conversation in the list is skipped.
                if (conversation instanceof MassConversation) {
                    result.add((MassConversation) conversation);
                }
            }
        }
        return result;
    }
}
