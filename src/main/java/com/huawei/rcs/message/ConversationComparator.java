package com.huawei.rcs.message;

import java.util.Comparator;

final class ConversationComparator implements Comparator {
    ConversationComparator() {
    }

    /**
     * Groups sort before all other conversations. Two groups compare by topic when both have one,
     * groups with a topic sort before groups without one, and two groups without a topic compare
     * by time newest first. Non-groups sort newest first.
     */
    public int compareConversations(Conversation lhs, Conversation rhs) {
        int result;
        if (lhs instanceof GroupConversation && (rhs instanceof GroupConversation)) {
            String lTopic = ((GroupConversation) lhs).getTopic();
            String rTopic = ((GroupConversation) rhs).getTopic();
            if (lTopic == null && rTopic == null) {
                result = Long.valueOf(rhs.getTime()).compareTo(Long.valueOf(lhs.getTime()));
            } else if (lTopic == null) {
                result = 1;
            } else if (rTopic == null) {
                result = -1;
            } else {
                result = lTopic.compareTo(rTopic);
            }
        } else if (lhs instanceof GroupConversation) {
            result = -1;
        } else if (rhs instanceof GroupConversation) {
            result = 1;
        } else {
            result = Long.valueOf(rhs.getTime()).compareTo(Long.valueOf(lhs.getTime()));
        }
        return result;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareConversations((Conversation) lhs, (Conversation) rhs);
    }
}
