package com.huawei.rcs.modules.messaging.adapter;

import android.content.Context;

import com.huawei.xs.widget.base.util.TimeFormatUtil;

/**
 * How the rows of a chat list show their time.
 */
public class ChatConfig {

    private static final ChatConfig INSTANCE = new ChatConfig();

    public static ChatConfig getInstance() {
        return INSTANCE;
    }

    public String formatTime(Context context, long time) {
        return TimeFormatUtil.formatTimestamp(context, time);
    }
}
