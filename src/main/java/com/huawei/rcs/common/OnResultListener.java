package com.huawei.rcs.common;

/**
 * Result callback; content carries the message for either outcome.
 */
public interface OnResultListener
{
    /**
     * deal with success message
     */
    void dealSuccessedMsg(String content);

    /**
     * deal with failed message
     */
    void dealFailedMsg(String content);
}
