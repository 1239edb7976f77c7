package com.huawei.rcs.modules.messaging.adapter.listener;

/**
 * Told when the text of a row was copied.
 */
public interface CopyHandler {
    void onCopied();
}
