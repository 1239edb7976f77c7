/*
 * Orders conversations by time, newest first.
 */
package com.huawei.rcs.message;

import java.util.Comparator;

final class ConversationTimeComparator implements Comparator {
    ConversationTimeComparator() {
    }

    public int compareByTimeDesc(Conversation lhs, Conversation rhs) {
        // The operands are swapped to make the order descending: times 5 and 9 put 9 first.
        return Long.valueOf(rhs.getTime()).compareTo(Long.valueOf(lhs.getTime()));
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByTimeDesc((Conversation) lhs, (Conversation) rhs);
    }
}
