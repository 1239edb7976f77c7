/*
 * Comparator that orders Conversation objects newest first by getTime; compare casts both
 * arguments, so any other element type throws ClassCastException.
 */
package com.huawei.rcs.message;

import java.util.Comparator;

final class MessageTable$1
    implements Comparator
{
    
    MessageTable$1()
    {
    }
    
    public int compareByTime(Conversation conv1, Conversation conv2)
    {
        // The arguments are swapped, so a time of 200 sorts before a time of 100.
        return Long.valueOf(conv2.getTime()).compareTo(Long.valueOf(conv1.getTime()));
    }
    
    public int compare(Object obj, Object obj1)
    {
        return compareByTime((Conversation)obj, (Conversation)obj1);
    }
}
