package com.huawei.rcs.imb;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.huawei.rcs.message.FavoriteMessageEntry;

/**
 * Stand-in for the engine's backup of favourite messages (the engine can't be had); see ImbStore.
 */
public class ImbFavoriteMessageTable {

    public static void addFavoriteMessage(ContentResolver resolver, Context context, ContentValues values,
            FavoriteMessageEntry entry) {
        values.put("msg_id", entry.getMessageId());
        values.put("chat_type", entry.getChatType());
        values.put("body", entry.getBody());
        values.put("global_id", entry.getGlobalMsgId());
        values.put("date", entry.getDateTime());
        ImbStore.insert("favorite", values);
    }
}
