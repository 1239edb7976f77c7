/*
 * Orders conversations by a weight that ConversationWeights looks up from chat category and thread
 * id. Higher weights sort first, because the right side's weight is compared against the left's.
 */
package com.huawei.rcs.message;

import java.util.Comparator;

final class TopConversationComparator implements Comparator {
    TopConversationComparator() {
    }

    public int compareByThreadKey(Conversation lhs, Conversation rhs) {
        int rType;
        int lType = 0;
        // Chat type 2 maps to category 1, and any other type maps to 0, on both sides.
        if (rhs.getChatType() == 2) {
            rType = 1;
        } else {
            rType = 0;
        }
        Integer rWeight = ConversationWeights.getWeight(rType, rhs.getThreadId());
        if (lhs.getChatType() == 2) {
            lType = 1;
        }
        return rWeight.compareTo(ConversationWeights.getWeight(lType, lhs.getThreadId()));
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByThreadKey((Conversation) lhs, (Conversation) rhs);
    }
}
