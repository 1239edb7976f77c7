package com.huawei.rcs.message;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.rcs.message.provider.MessageProvider;

/**
 * The one-to-one message table ("sms") of the message store and its threads, laid out like the
 * platform's SMS provider: type 1 received, 2 sent, 3 draft, 4 sending (outbox), 5 failed; read 0
 * or 1; the service a message went through ("rcs.im", "rcs.file", ...) in service_center.
 */
public class SmsTable {

    /**
     * The store keeps the RCS messages only: the device's own SMS are not copied into it.
     */
    public static boolean isRcsImOnly() {
        return true;
    }

    public static class Sms {

        public static final Uri CONTENT_URI = Uri.withAppendedPath(MessageProvider.BASE_URI, "sms");

        /** A query here runs its selection as a whole SQL statement. */
        public static final Uri RAW_QUERY_URI = Uri.withAppendedPath(MessageProvider.BASE_URI, "raw");

        /**
         * One row, one column: the number of messages.
         */
        public static Cursor queryEntryCount(ContentResolver resolver) {
            return resolver.query(CONTENT_URI, new String[] {"count(*)"}, null, null, null);
        }

        public static class Conversations {
            /** Append a thread id for the messages of that thread. */
            public static final Uri CONTENT_URI = Uri.withAppendedPath(Sms.CONTENT_URI, "conversations");
        }

        public static class Inbox {
            public static final Uri CONTENT_URI = Uri.withAppendedPath(Sms.CONTENT_URI, "inbox");
        }

        public static class Outbox {
            public static final Uri CONTENT_URI = Uri.withAppendedPath(Sms.CONTENT_URI, "outbox");
        }

        public static class Draft {
            public static final Uri CONTENT_URI = Uri.withAppendedPath(Sms.CONTENT_URI, "draft");

            /**
             * Stores a draft as read; returns its uri, or null when the insert failed.
             */
            public static Uri addMessage(ContentResolver resolver, String address, String body, String subject,
                    long date, long threadId) {
                ContentValues values = new ContentValues();
                values.put("address", address);
                values.put("body", body);
                values.put("subject", subject);
                values.put("date", date);
                values.put("read", 1);
                values.put("thread_id", threadId);
                return resolver.insert(CONTENT_URI, values);
            }

            /**
             * Deletes the draft with this id; returns the number of rows deleted.
             */
            public static int deleteMessageById(ContentResolver resolver, long id) {
                return resolver.delete(ContentUris.withAppendedId(Sms.CONTENT_URI, id), "type=3", null);
            }
        }
    }

    /**
     * The threads of the one-to-one messages. type 0 is a one-to-one thread; a thread of type 1
     * holds no one-to-one conversation and is left out of their lists.
     */
    public static class Threads {

        public static final Uri CONTENT_URI = Uri.withAppendedPath(MessageProvider.BASE_URI, "threads");

        /**
         * The thread of an address, created when it has none yet; -1 if it cannot be stored.
         */
        public static long getOrCreateThreadId(Context context, String address) {
            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = resolver.query(CONTENT_URI, new String[] {"_id"}, "recipient_ids=? AND type=0",
                    new String[] {address}, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getLong(0);
                    }
                } finally {
                    cursor.close();
                }
            }
            ContentValues values = new ContentValues();
            values.put("recipient_ids", address);
            values.put("date", System.currentTimeMillis());
            values.put("type", 0);
            Uri uri = resolver.insert(CONTENT_URI, values);
            return uri == null ? -1 : ContentUris.parseId(uri);
        }
    }
}
