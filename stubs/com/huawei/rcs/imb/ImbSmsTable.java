package com.huawei.rcs.imb;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.huawei.rcs.message.RcsMessageDetail;

/**
 * Stand-in for the engine's backup of one-to-one messages (the engine can't be had); see ImbStore.
 */
public class ImbSmsTable {

    public static Uri addSingleSms(ContentResolver resolver, RcsMessageDetail message) {
        ContentValues values = new ContentValues();
        values.put("thread_id", message.getThreadId());
        values.put("address", message.getAddress());
        values.put("body", message.getBody());
        values.put("date", message.getDate());
        values.put("type", message.getType());
        return ImbStore.insert("sms", values);
    }
}
