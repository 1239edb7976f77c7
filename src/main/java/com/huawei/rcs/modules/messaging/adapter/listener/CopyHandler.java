package com.huawei.rcs.modules.messaging.adapter.listener;

import android.content.Context;

/**
 * Copies the text that a long press chose.
 */
public interface CopyHandler {
    void onCopy(Context context);
}
