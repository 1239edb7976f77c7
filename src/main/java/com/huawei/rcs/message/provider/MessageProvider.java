/*
 * A content provider over one SQLite file: a uri's first path segment picks the table through
 * TABLES, and a numeric tail narrows the rows. query, update and delete join that narrowing to the
 * caller's selection and put its placeholder value first in the argument array. insert gives sms
 * rows a box type and a default date. Every write that changes rows notifies observers, and query
 * cursors watch the uri they were asked for. The open helper is built once in onCreate and can be
 * closed on request through call, after which the next access opens the file again.
 */
package com.huawei.rcs.message.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.rcs.log.LogApi;

import java.util.HashMap;
import java.util.List;

/**
 * The message store of the app: one-to-one messages (sms) and their threads, their extension rows,
 * group and mass chats with their members and messages, one-to-one chat sessions, file transfers
 * and favourites, in the database rcs_message.db. Each table is reached as BASE_URI/path, one row
 * as BASE_URI/path/id. The sms table also has the paths sms/inbox, sms/outbox and sms/draft (an
 * insert there sets the message type 1, 4 or 3), sms/conversations/threadId (the messages of one
 * thread) and raw (the selection is a whole SQL query). A query selection is placed in a WHERE
 * clause in parentheses.
 */
public class MessageProvider extends ContentProvider {

    /**
     * The authority in every uri this provider serves; BASE_URI and the uris returned by insert
     * are built from it.
     */
    public static final String AUTHORITY = "com.huawei.rcs.messaging";

    public static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY);

    private static final String TAG = "IM_MessageProvider";

    /**
     * The file the helper opens; its tables are created from SCHEMA when the file is first made.
     */
    private static final String DATABASE = "rcs_message.db";

    /** Path under BASE_URI to table name. */
    private static final HashMap<String, String> TABLES = new HashMap<String, String>();

    static {
        // Each key is the first path segment of a uri; sms and threads keep their names and the
        // others map to rcs_ tables. A segment not listed here, such as raw, gives no table.
        TABLES.put("sms", "sms");
        TABLES.put("threads", "threads");
        TABLES.put("smsext", "rcs_sms_ext");
        TABLES.put("chatgroup", "rcs_group_chat");
        TABLES.put("chatgroupmessage", "rcs_group_message");
        TABLES.put("chatmember", "rcs_group_members");
        TABLES.put("singlechat", "rcs_single_chat");
        TABLES.put("filetransfer", "rcs_file_transfer");
        TABLES.put("favorite", "rcs_favorite");
    }

    /**
     * Run in order by the helper's onCreate, which the open helper calls only when the database
     * file does not exist yet, so an edit here does not reach a file already made at version 1.
     */
    private static final String[] SCHEMA = {
        "CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, address TEXT,"
                + " date INTEGER, read INTEGER DEFAULT 0, seen INTEGER DEFAULT 0, status INTEGER DEFAULT -1,"
                + " type INTEGER, subject TEXT, body TEXT, service_center TEXT, locked INTEGER DEFAULT 0)",
        "CREATE TABLE threads (_id INTEGER PRIMARY KEY AUTOINCREMENT, recipient_ids TEXT, date INTEGER,"
                + " type INTEGER DEFAULT 0)",
        "CREATE TABLE rcs_sms_ext (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id INTEGER, thread_id INTEGER,"
                + " address TEXT, type TEXT, date TEXT, global_id TEXT, global_date TEXT, read INTEGER DEFAULT 0,"
                + " status INTEGER DEFAULT 0, body TEXT, contribution_id TEXT, reply_to_contribution_id TEXT,"
                + " reply_to TEXT, need_display INTEGER DEFAULT 0, service_kind INTEGER DEFAULT 0,"
                + " reffered_by_uri TEXT, request_delivered_notify INTEGER DEFAULT 0, track INTEGER DEFAULT 0,"
                + " file_id TEXT, file_status INTEGER DEFAULT 0, file_name TEXT, file_label TEXT, file_path TEXT,"
                + " file_type TEXT, file_size INTEGER DEFAULT 0, is_burn INTEGER DEFAULT 0,"
                + " is_hidden INTEGER DEFAULT 0, backup_id INTEGER DEFAULT 0, peer_name TEXT,"
                + " currentNumber INTEGER DEFAULT 0, totalNumber INTEGER DEFAULT 0, RefNumber INTEGER DEFAULT 0)",
        "CREATE TABLE rcs_group_chat (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER,"
                + " sc_group_id INTEGER DEFAULT 0, name TEXT, owner_addr TEXT, my_display_name TEXT, chair_man TEXT,"
                + " type INTEGER DEFAULT 0, status INTEGER DEFAULT 0, global_group_id TEXT, chat_uri TEXT,"
                + " subject TEXT, server_subject TEXT, is_saved_to_contact INTEGER DEFAULT 0,"
                + " is_disp_in_chat_list INTEGER DEFAULT 0, conversation_id TEXT, contribution_id TEXT,"
                + " reply_to_contribution_id TEXT, group_type INTEGER DEFAULT 0, date INTEGER)",
        "CREATE TABLE rcs_group_message (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, address TEXT,"
                + " date INTEGER, body TEXT, type INTEGER, read INTEGER DEFAULT 0, status INTEGER DEFAULT -1,"
                + " global_id TEXT, error_code INTEGER DEFAULT 0, meta_data TEXT, file_mode INTEGER DEFAULT 0,"
                + " operate_code INTEGER DEFAULT 0, chat_type INTEGER DEFAULT 2, service_kind INTEGER DEFAULT 0,"
                + " global_date TEXT, backup_id INTEGER DEFAULT 0, contribution_id TEXT,"
                + " reply_to_contribution_id TEXT, reply_to TEXT, reffered_by_uri TEXT, is_hidden INTEGER DEFAULT 0)",
        "CREATE TABLE rcs_group_members (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, rcs_id TEXT,"
                + " nickname TEXT, role INTEGER DEFAULT 0, status INTEGER DEFAULT 0)",
        "CREATE TABLE rcs_single_chat (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER,"
                + " conversation_id TEXT, contact_uri TEXT, session_id TEXT, date INTEGER, status INTEGER DEFAULT 0,"
                + " number TEXT, peer_uri TEXT)",
        "CREATE TABLE rcs_file_transfer (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id INTEGER, thread_id INTEGER,"
                + " type INTEGER, file_name TEXT, compress_path TEXT, file_type TEXT, file_size INTEGER DEFAULT 0,"
                + " file_path TEXT, file_duration INTEGER DEFAULT 0, transfer_id INTEGER DEFAULT -1,"
                + " state INTEGER DEFAULT 0, peer_uri TEXT, peer_name TEXT, global_msg_id TEXT, global_date TEXT,"
                + " global_trans_id TEXT, transfer_status INTEGER DEFAULT 0, transfer_progress INTEGER DEFAULT 0,"
                + " file_download_url TEXT, file_validity INTEGER DEFAULT 0, transfer_type INTEGER DEFAULT 0,"
                + " contribution_id TEXT, reply_to_contribution_id TEXT, reply_to TEXT, file_hash TEXT,"
                + " need_display INTEGER DEFAULT 0, file_id TEXT, service_kind INTEGER DEFAULT 0,"
                + " chat_type INTEGER DEFAULT 1)",
        "CREATE TABLE rcs_favorite (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id INTEGER, thread_id INTEGER,"
                + " chat_type INTEGER, type INTEGER, address TEXT, body TEXT, global_id TEXT, contribution_id TEXT,"
                + " date INTEGER, service_kind INTEGER DEFAULT 0, global_group_id TEXT, group_name TEXT,"
                + " msg_service TEXT, is_sender INTEGER DEFAULT 0, file_name TEXT, file_path TEXT,"
                + " thumbnail_path TEXT, file_size INTEGER DEFAULT 0, file_type TEXT)"
    };

    /**
     * Created in onCreate and shared by every query and write; call closes it, and its next
     * getReadableDatabase or getWritableDatabase opens the file again.
     */
    private SQLiteOpenHelper helper;

    /**
     * Asks the provider to close its database, so the next access opens the file again (after a
     * restore has replaced it).
     */
    public static void resumeDatabase(ContentResolver resolver) {
        // Goes through the resolver to this provider's call method; the method name must match the
        // string checked there, and no arg or extras are passed.
        resolver.call(BASE_URI, "resumeDatabase", null, null);
    }

    @Override
    public boolean onCreate() {
        // Version 1 with no cursor factory; the open helper does not open the database here, only
        // on the first request for it.
        helper = new SQLiteOpenHelper(getContext(), DATABASE, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String statement : SCHEMA) {
                    db.execSQL(statement);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
        // Any other method name does nothing, and null is returned in every case.
        if ("resumeDatabase".equals(method)) {
            // Only closes; the open helper opens the file again on the next database request, so
            // later queries read the replaced file.
            helper.close();
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any uri.
        return null;
    }

    /**
     * The table of a uri, or null when the path names none.
     */
    private static String table(Uri uri) {
        List<String> segments = uri.getPathSegments();
        // Only the first segment counts, so sms, sms/inbox and sms/conversations/5 all resolve to
        // the sms table; an empty path gives null.
        return segments.isEmpty() ? null : TABLES.get(segments.get(0));
    }

    /**
     * The rows a uri stands for: one row (sms/12, chatgroup/3), one thread's messages
     * (sms/conversations/5), or null for the whole table; its value, the uri's last segment, is
     * the first of the selection args (scopeArgs).
     */
    private static String scope(Uri uri) {
        List<String> segments = uri.getPathSegments();
        // Callers check table first, so the path has at least one segment here.
        String last = segments.get(segments.size() - 1);
        // Three segments with conversations second and a numeric last, as sms/conversations/5,
        // give every row of thread 5; the first segment is not checked, so any table path of this
        // shape is scoped by thread_id.
        if (segments.size() == 3 && "conversations".equals(segments.get(1)) && TextUtils.isDigitsOnly(last)) {
            return "thread_id=?";
        }
        // Two segments with a numeric last, as chatgroup/3, give one row by _id; sms/inbox has a
        // non-numeric last segment and so gets no scope.
        if (segments.size() == 2 && TextUtils.isDigitsOnly(last)) {
            return "_id=?";
        }
        return null;
    }

    private static String[] scopeArgs(Uri uri, String[] selectionArgs) {
        if (scope(uri) == null) {
            return selectionArgs;
        }
        // The uri value goes first because the scope's placeholder comes before the caller's
        // selection in the WHERE text. Example: sms/12 with args {"0"} gives {"12", "0"}; with
        // null args it gives {"12"}.
        int count = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[count + 1];
        args[0] = uri.getLastPathSegment();
        if (count > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, count);
        }
        return args;
    }

    private static String withScope(Uri uri, String selection) {
        String scope = scope(uri);
        if (scope == null) {
            return selection;
        }
        // The caller's selection is bracketed so that an OR inside it stays within the scope:
        // _id=? with read=0 OR seen=0 gives _id=? AND (read=0 OR seen=0).
        return TextUtils.isEmpty(selection) ? scope : scope + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = helper.getReadableDatabase();
        List<String> segments = uri.getPathSegments();
        // The raw path skips the table lookup and scoping: selection is run as the whole SQL
        // statement with selectionArgs bound, and the cursor gets no notification uri.
        if (segments.size() == 1 && "raw".equals(segments.get(0))) {
            return db.rawQuery(selection, selectionArgs);
        }
        String table = table(uri);
        if (table == null) {
            LogApi.e(TAG, "query unknown uri " + uri);
            return null;
        }
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(table);
        if (scope(uri) != null) {
            // appendWhere puts the scope in the builder's WHERE, and the builder joins the
            // caller's selection to it with AND, so the scope value must lead the argument array.
            builder.appendWhere(scope(uri));
        }
        Cursor cursor = builder.query(db, projection, selection, scopeArgs(uri, selectionArgs), null, null,
                sortOrder);
        // Cursors hear of changes notified under this uri; update and delete notify the uri they
        // were given, insert the table's base uri.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        if (table == null) {
            LogApi.e(TAG, "insert unknown uri " + uri);
            return null;
        }
        // Copied so that the box type and date added below leave the caller's values unchanged.
        ContentValues row = values == null ? new ContentValues() : new ContentValues(values);
        Uri base = BASE_URI.buildUpon().appendPath(uri.getPathSegments().get(0)).build();
        SQLiteDatabase db = helper.getWritableDatabase();
        if ("sms".equals(table)) {
            List<String> segments = uri.getPathSegments();
            // The second segment picks the box; its type overrides any type the caller put in
            // values, and any other second segment leaves type as given.
            String box = segments.size() > 1 ? segments.get(1) : "";
            if ("inbox".equals(box)) {
                row.put("type", 1);
            } else if ("outbox".equals(box)) {
                row.put("type", 4);
            } else if ("draft".equals(box)) {
                row.put("type", 3);
            }
            // Only sms rows get a default date, in epoch milliseconds; a date the caller gave is
            // kept.
            if (!row.containsKey("date")) {
                row.put("date", System.currentTimeMillis());
            }
        }
        long id = db.insert(table, null, row);
        // insert returns -1 when the row is not written; then nothing is notified and null is
        // returned.
        if (id < 0) {
            return null;
        }
        notifyChange(base);
        return ContentUris.withAppendedId(base, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = table(uri);
        if (table == null) {
            LogApi.e(TAG, "update unknown uri " + uri);
            return 0;
        }
        int count = helper.getWritableDatabase().update(table, values, withScope(uri, selection),
                scopeArgs(uri, selectionArgs));
        // Observers hear only of updates that changed rows, under the uri as given, id or thread
        // tail included.
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = table(uri);
        if (table == null) {
            LogApi.e(TAG, "delete unknown uri " + uri);
            return 0;
        }
        int count = helper.getWritableDatabase().delete(table, withScope(uri, selection),
                scopeArgs(uri, selectionArgs));
        // As in update, nothing is notified when no row was deleted.
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    private void notifyChange(Uri uri) {
        Context context = getContext();
        // getContext returns null before the provider is attached, and then the notification is
        // skipped.
        if (context != null) {
            context.getContentResolver().notifyChange(uri, null);
        }
    }
}
