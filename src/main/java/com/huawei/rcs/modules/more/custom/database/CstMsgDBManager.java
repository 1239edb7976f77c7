/*
 * Stores missed calls and system messages in two tables through CstDBOpenHelper, tagging the rows
 * it writes and filtering the rows it reads by the last logged-in user's name. Each public method
 * opens the database, does its work and closes it before returning, so no connection is held
 * between calls. Inserts set the new row id on the passed object and return only the objects that
 * were stored. Queries rebuild objects from the current user's rows, and deletes go one id at a
 * time.
 */
package com.huawei.rcs.modules.more.custom.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.xs.widget.base.util.CursorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the missed calls and system messages of the last logged-in user in the
 * "customized" database. Rows come back newest first.
 */
public class CstMsgDBManager
{
    private final CstDBOpenHelper helper;

    public CstMsgDBManager(Context context)
    {
        this.helper = new CstDBOpenHelper(context);
    }

    /**
     * The user column is never written as null: with no last user name the empty string is used,
     * and rows stored that way are read back only while no user name is known.
     */
    private static String user()
    {
        String user = LoginApi.getLastUserName();
        return user == null ? "" : user;
    }

    /**
     * Returns the calls that were stored, with their ids; a call whose time is already stored is
     * left out.
     */
    public List insertMissedCalls(MissedCall[] calls)
    {
        List inserted = new ArrayList();
        SQLiteDatabase db = helper.getWritableDatabase();
        for (MissedCall call : calls)
        {
            ContentValues values = new ContentValues();
            values.put("user", user());
            // Times are stored as decimal strings. The queries cast them back to integers for
            // ordering and parse them with Long.parseLong.
            values.put("sendTime", String.valueOf(call.getSendTime()));
            values.put("callTime", String.valueOf(call.getCallTime()));
            values.put("callNumber", call.getCallNumber());
            long id = db.insert("MissedCall", null, values);
            // SQLiteDatabase.insert returns -1 when the row could not be stored. The call is then
            // logged and skipped, keeping its id unset and leaving it out of the result.
            if (id == -1)
            {
                LogApi.e("Cst_TAG", "CstMsgDBManager-> insert missed call failed, callTime=" + call.getCallTime());
                continue;
            }
            call.setId(id);
            inserted.add(call);
        }
        db.close();
        return inserted;
    }

    public List insertSystemMessages(SystemMessage[] msgs)
    {
        List inserted = new ArrayList();
        SQLiteDatabase db = helper.getWritableDatabase();
        for (SystemMessage msg : msgs)
        {
            ContentValues values = new ContentValues();
            values.put("user", user());
            values.put("sendTime", String.valueOf(msg.getSendTime()));
            values.put("title", msg.getTitle());
            values.put("content", msg.getContent());
            // A message without a content type is stored as -1. On reading, ContentType.fromCode
            // finds no type for -1 and gives null back.
            values.put("contentType", msg.getContentType() == null ? -1 : msg.getContentType().getCode());
            long id = db.insert("SystemMessage", null, values);
            if (id == -1)
            {
                LogApi.e("Cst_TAG", "CstMsgDBManager-> insert system message failed, title=" + msg.getTitle());
                continue;
            }
            msg.setId(id);
            inserted.add(msg);
        }
        db.close();
        return inserted;
    }

    public List queryMissedCalls()
    {
        List calls = new ArrayList();
        SQLiteDatabase db = helper.getReadableDatabase();
        // Casting makes the order numeric. As text, "900" would sort before "1000" in descending
        // order, but as integers 1000 comes first.
        Cursor cursor = db.query("MissedCall", new String[] {"_id", "sendTime", "callTime", "callNumber"},
                "user=?", new String[] {user()}, null, null, "CAST(sendTime AS INTEGER) DESC");
        while (cursor.moveToNext())
        {
            // Columns are read by their index in the projection above: 0 id, 1 sendTime, 2
            // callTime, 3 callNumber.
            MissedCall call = new MissedCall(Long.parseLong(cursor.getString(1)),
                    Long.parseLong(cursor.getString(2)), cursor.getString(3));
            call.setId(cursor.getLong(0));
            calls.add(call);
        }
        CursorUtils.close(cursor);
        db.close();
        return calls;
    }

    public List querySystemMessages()
    {
        List msgs = new ArrayList();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query("SystemMessage", new String[] {"_id", "sendTime", "title", "content", "contentType"},
                "user=?", new String[] {user()}, null, null, "CAST(sendTime AS INTEGER) DESC");
        while (cursor.moveToNext())
        {
            SystemMessage msg = new SystemMessage(Long.parseLong(cursor.getString(1)), cursor.getString(2),
                    cursor.getString(3), ContentType.fromCode(cursor.getInt(4)));
            msg.setId(cursor.getLong(0));
            msgs.add(msg);
        }
        CursorUtils.close(cursor);
        db.close();
        return msgs;
    }

    /**
     * Returns the number of rows deleted.
     */
    public Integer deleteMissedCalls(long[] ids)
    {
        return delete("MissedCall", ids);
    }

    public Integer deleteSystemMessages(long[] ids)
    {
        return delete("SystemMessage", ids);
    }

    private Integer delete(String table, long[] ids)
    {
        int count = 0;
        SQLiteDatabase db = helper.getWritableDatabase();
        for (long id : ids)
        {
            // Each id is a separate delete, and an id with no row adds 0. The count can therefore
            // be less than the number of ids, and an empty array deletes nothing and returns 0.
            count += db.delete(table, "_id=?", new String[] {String.valueOf(id)});
        }
        db.close();
        return Integer.valueOf(count);
    }
}
