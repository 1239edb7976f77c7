package com.huawei.rcs.imb;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.huawei.rcs.message.FileTransferEntry;

/**
 * Stand-in for the engine's backup of file transfers (the engine can't be had); see ImbStore.
 */
public class ImbFileTransferTable {

    public static void addFileTransferEntry(ContentResolver resolver, FileTransferEntry entry) {
        ContentValues values = new ContentValues();
        values.put("msg_id", entry.getMessageID());
        values.put("thread_id", entry.getThreadId());
        values.put("file_name", entry.getFileName());
        values.put("global_trans_id", entry.getGlobalTransId());
        values.put("chat_type", entry.getChatType());
        ImbStore.insert("file_transfer", values);
    }
}
