package com.huawei.rcs.imb;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.huawei.rcs.message.GroupMessageEntry;

/**
 * Stand-in for the engine's backup of group messages (the engine can't be had); see ImbStore.
 */
public class ImbGroupMessageTable {

    public static Uri addGroupMessageEntry(ContentResolver resolver, GroupMessageEntry entry) {
        ContentValues values = new ContentValues();
        values.put("thread_id", entry.getThreadId());
        values.put("address", entry.getAddress());
        values.put("body", entry.getBody());
        values.put("global_id", entry.getGlobalMsgId());
        values.put("date", entry.getDate());
        values.put("type", entry.getType());
        return ImbStore.insert("group_message", values);
    }
}
