package com.huawei.rcs.imb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the IMS engine's message-backup store (the engine can't be had): keeps the rows the
 * message layer hands over for backup in memory, table by table, each with its row id (_id), and
 * answers lookups over them. Nothing leaves the device.
 */
final class ImbStore {

    private static final Map<String, List<ContentValues>> TABLES = new HashMap<String, List<ContentValues>>();

    private ImbStore() {
    }

    /** Keeps a row; returns content://imb/table/id. */
    static synchronized Uri insert(String table, ContentValues values) {
        List<ContentValues> rows = rows(table);
        ContentValues row = new ContentValues(values);
        long id = rows.size() + 1;
        row.put("_id", id);
        rows.add(row);
        return Uri.parse("content://imb/" + table + "/" + id);
    }

    /** The rows whose column holds the value, all their columns; null when none does. */
    static synchronized Cursor query(String table, String column, Object value, String column2, Object value2) {
        MatrixCursor cursor = null;
        for (ContentValues row : rows(table)) {
            if (matches(row, column, value) && (column2 == null || matches(row, column2, value2))) {
                if (cursor == null) {
                    cursor = new MatrixCursor(row.keySet().toArray(new String[0]));
                }
                MatrixCursor.RowBuilder builder = cursor.newRow();
                for (String name : cursor.getColumnNames()) {
                    builder.add(row.get(name));
                }
            }
        }
        return cursor;
    }

    /** Sets the column of the rows whose match column holds the value; returns their number. */
    static synchronized int update(String table, String matchColumn, Object matchValue, String column, Object value) {
        int count = 0;
        for (ContentValues row : rows(table)) {
            if (matches(row, matchColumn, matchValue)) {
                row.put(column, String.valueOf(value));
                count++;
            }
        }
        return count;
    }

    private static boolean matches(ContentValues row, String column, Object value) {
        Object stored = row.get(column);
        return stored != null && value != null && String.valueOf(stored).equals(String.valueOf(value));
    }

    private static List<ContentValues> rows(String table) {
        List<ContentValues> rows = TABLES.get(table);
        if (rows == null) {
            rows = new ArrayList<ContentValues>();
            TABLES.put(table, rows);
        }
        return rows;
    }
}
