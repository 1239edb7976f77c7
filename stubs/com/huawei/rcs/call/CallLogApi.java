package com.huawei.rcs.call;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.rcs.call.provider.CallLogConsts;
import com.huawei.rcs.common.PeerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the RCS SDK's call log API (the SDK can't be had): the call log of this device, kept
 * in an SQLite database in the application's context. Each change is announced under
 * CallLogConsts.Calls.CONTENT_URI and by the local broadcast intent.action.CALLLOG_CHANGED.
 * The filters: 0 all calls, 1 incoming, 2 outgoing, 3 missed.
 */
public class CallLogApi {

    private static final String[][] FILTERS = {
        {"1", "4", "34", "37"}, {"2", "5", "35", "38"}, {"3", "6", "36", "39"}};

    private static Helper helper;

    private static class Helper extends SQLiteOpenHelper {
        final Context context;

        Helper(Context context) {
            super(context, "rcs_calllog.db", null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, name TEXT,"
                    + " type INTEGER, date INTEGER, duration INTEGER, read INTEGER, prefix TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private static synchronized SQLiteDatabase db() {
        if (helper == null || helper.context != CallApi.context) {
            helper = new Helper(CallApi.context);
        }
        return helper.getWritableDatabase();
    }

    /** The newest calls first; a count of 0 gives them all. */
    public static List<CallLog> getCallLogList(int filter, int count) {
        String[] types = filter >= 1 && filter <= 3 ? FILTERS[filter - 1] : null;
        return read(types == null ? null : "type IN (?,?,?,?)", types, count > 0 ? String.valueOf(count) : null);
    }

    public static List<CallLog> getCallLogListByNumber(String number) {
        return read("number = ?", new String[] {number}, null);
    }

    public static void removeAll() {
        db().delete("calls", null, null);
        changed();
    }

    public static void removeAllByNumber(String number) {
        db().delete("calls", "number = ?", new String[] {number});
        changed();
    }

    public static void removeCalllogsByNumberAndType(String number, int filter) {
        if (filter < 1 || filter > 3) {
            removeAllByNumber(number);
            return;
        }
        String[] args = new String[5];
        args[0] = number;
        System.arraycopy(FILTERS[filter - 1], 0, args, 1, 4);
        db().delete("calls", "number = ? AND type IN (?,?,?,?)", args);
        changed();
    }

    /** Writes a call that the app keeps itself, such as a multi-party call; no time means now. */
    public static void insertCustom(String number, String name, String reserved, int type, int duration, Long time,
                                    String prefix) {
        insert(number, name, type, time == null ? System.currentTimeMillis() : time.longValue(), duration, prefix);
    }

    /** Writes an ended one-to-one call: outgoing, answered incoming or missed, audio or video. */
    static void log(CallSession call) {
        int type = call.outgoing ? 2 : call.connectTime > 0 ? 1 : 3;
        long talked = call.connectTime > 0 ? (System.currentTimeMillis() - call.connectTime) / 1000 : 0;
        insert(call.getPeer().getNumber(), null, call.getType() == CallSession.VIDEO ? type + 3 : type,
                call.beginTime, (int) talked, null);
    }

    private static void insert(String number, String name, int type, long time, int duration, String prefix) {
        ContentValues values = new ContentValues();
        values.put("number", number);
        values.put("name", name);
        values.put("type", type);
        values.put("date", time);
        values.put("duration", duration);
        values.put("read", type == 3 || type == 6 ? 0 : 1);
        values.put("prefix", prefix);
        db().insert("calls", null, values);
        changed();
    }

    private static List<CallLog> read(String where, String[] args, String limit) {
        List<CallLog> logs = new ArrayList<CallLog>();
        Cursor cursor = db().query("calls", null, where, args, null, null, "date DESC, _id DESC", limit);
        try {
            while (cursor.moveToNext()) {
                logs.add(new CallLog(new PeerInfo(cursor.getString(cursor.getColumnIndexOrThrow("number"))),
                        cursor.getString(cursor.getColumnIndexOrThrow("date")),
                        cursor.getString(cursor.getColumnIndexOrThrow("duration")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("type")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("read")) == 1,
                        cursor.getString(cursor.getColumnIndexOrThrow("_id"))));
            }
        } finally {
            cursor.close();
        }
        return logs;
    }

    private static void changed() {
        CallApi.context.getContentResolver().notifyChange(CallLogConsts.Calls.CONTENT_URI, null);
        CallApi.send(new Intent("intent.action.CALLLOG_CHANGED"));
    }
}
