package com.huawei.xs.widget.base.util;

import android.app.Activity;
import android.content.Context;

import com.huawei.rcs.log.LogApi;

/**
 * Usage statistics: each user action, page shown and message sent or failed is written to the
 * app's log, which goes up with the uploaded logs.
 */
public class EventTracker {
    private static final String TAG = "EventTracker";

    public static void recordAction(String action) {
        LogApi.i(TAG, "action=" + action);
    }

    /**
     * An event with the place it was started from, such as a menu or list.
     */
    public static void recordEvent(Context context, String event, String source) {
        LogApi.i(TAG, "event=" + event + ", source=" + source);
    }

    public static void onPageResume(Activity activity) {
        LogApi.i(TAG, "page=" + activity.getClass().getSimpleName());
    }

    public static void reportMessageSent(Object message) {
        LogApi.i(TAG, "sent=" + message);
    }

    public static void reportSendError(Context context, int chatType, int messageType, String reason) {
        LogApi.i(TAG, "sendError chatType=" + chatType + ", messageType=" + messageType + ", reason=" + reason);
    }
}
