package com.huawei.rcs.modules.more.biz;

/**
 * Length of a signature as its limit counts it: one for each character, a surrogate pair being
 * one character.
 */
public class TopicLengthUtil {

    public static int countLength(String topic) {
        return topic.codePointCount(0, topic.length());
    }

    /**
     * The first 60 characters.
     */
    public static String truncate(String topic) {
        if (countLength(topic) <= 60) {
            return topic;
        }
        return topic.substring(0, topic.offsetByCodePoints(0, 60));
    }
}
