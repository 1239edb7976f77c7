package com.huawei.rcs.modules.messaging.util;

import android.content.Context;

import com.huawei.xs.widget.base.util.EventTracker;

/**
 * Notes the use of the chat menu.
 */
public final class ChatMenuHelper {

    private ChatMenuHelper() {
    }

    public static void onAddMenuClick(Context context) {
        EventTracker.recordAction("Enter_ChatMenu");
    }
}
