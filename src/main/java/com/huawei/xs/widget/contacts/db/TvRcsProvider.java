/*
 * Exposes the contacts and newFriend tables through a content provider. A UriMatcher turns a URI
 * into a code: 1 for the contact list, 2 for a single contact by numeric id, 5 for the new-friend
 * list. query, update and delete choose the table from that code, and for a single contact they
 * add an _id condition to the caller's selection. Writes that change rows notify the URI, and
 * query registers its cursor on the same URI, so observers of that URI are told to reload.
 * setAuthority replaces the public URIs and registers the same patterns under a new authority.
 */
package com.huawei.xs.widget.contacts.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.base.util.CursorUtils;

import java.util.HashMap;

/**
 * Contacts and new friends provider.
 */
public class TvRcsProvider extends ContentProvider {

    /**
     * The root code -1 (UriMatcher.NO_MATCH) is what match returns for unregistered URIs, which
     * sends them to each method's default branch.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(-1);

    /**
     * Maps each exposed contacts column to itself; query hands it to SQLiteQueryBuilder, which
     * translates the requested column names through it.
     */
    private static final HashMap contactsProjection;

    private static final HashMap newFriendProjection;

    /**
     * Public and mutable: setAuthority reassigns it, so read it after any setAuthority call.
     */
    public static Uri contactsUri = Uri.parse("content://com.huawei.jialeshi.phonercsprovider/contacts");

    public static Uri newFriendUri = Uri.parse("content://com.huawei.jialeshi.phonercsprovider/newFriend");

    private static String authority = "com.huawei.jialeshi.phonercsprovider";

    private static final int CONTACTS_LIST = 1;

    private static final int CONTACTS_ITEM = 2;

    private static final int NEWFRIENDS_LIST = 5;

    /**
     * Created in onCreate; every query, insert, update and delete relies on onCreate having run
     * first.
     */
    TvRcsOpenHelper dbHelper;

    static {
        uriMatcher.addURI(TvRcsProvider.authority, "contacts", CONTACTS_LIST);
        uriMatcher.addURI(TvRcsProvider.authority, "contacts/#", CONTACTS_ITEM);
        uriMatcher.addURI(TvRcsProvider.authority, "newFriend", NEWFRIENDS_LIST);

        contactsProjection = new HashMap();
        contactsProjection.put("_id", "_id");
        contactsProjection.put("name", "name");
        contactsProjection.put("identityid", "identityid");
        contactsProjection.put("portrait", "portrait");
        contactsProjection.put("pinyin", "pinyin");
        contactsProjection.put("group_name", "group_name");
        contactsProjection.put("is_favourite", "is_favourite");

        newFriendProjection = new HashMap();
        newFriendProjection.put("_id", "_id");
        newFriendProjection.put("number", "number");
        newFriendProjection.put("fromtype", "fromtype");
        newFriendProjection.put("frompeople", "frompeople");
    }

    /**
     * 把查询条件和where语句拼接起来
     * 
     * @param where where语句
     * @param selection 查询条件
     * @return
     */
    private String appendSelection(String where, String selection) {
        // Example: where "name=?" with selection "_id=?" gives "(name=?) AND (_id=?)"; an empty
        // where returns selection unchanged, and an empty selection returns where.
        if (!TextUtils.isEmpty(where)) {
            if (TextUtils.isEmpty(selection)) {
                selection = where;
            }
            else {
                selection = ((new StringBuilder()).append("(").append(where).append(") AND (").append(selection)
                        .append(")").toString());
            }
        }
        return selection;
    }

    /**
     * Adds the three patterns under the new authority without removing the old ones, so URIs under
     * both authorities keep matching with the same codes.
     */
    public static void setAuthority(String auth) {
        TvRcsProvider.authority = auth;
        TvRcsProvider.contactsUri = Uri.parse((new StringBuilder()).append("content://")
                .append(TvRcsProvider.authority).append("/contacts").toString());
        TvRcsProvider.newFriendUri = Uri.parse((new StringBuilder()).append("content://")
        						.append(TvRcsProvider.authority).append("/newFriend").toString());
        TvRcsProvider.uriMatcher.addURI(TvRcsProvider.authority, "contacts", TvRcsProvider.CONTACTS_LIST);
        TvRcsProvider.uriMatcher.addURI(TvRcsProvider.authority, "contacts/#", CONTACTS_ITEM);
        TvRcsProvider.uriMatcher.addURI(TvRcsProvider.authority, "newFriend", NEWFRIENDS_LIST);
    }

    /**
     * 合并两个数组，常用于合并where查询条件
     * 
     * @param selectionArgs1 参数1
     * @param selectionArgs2 参数2
     * @return 合并后的数组
     */
    private String[] mergeArgs(String[] selectionArgs1, String[] selectionArgs2) {
        // When one side is null or empty, the other array is returned as it is rather than copied,
        // and that may be null.
        if (selectionArgs1 == null || selectionArgs1.length == 0) {
            return selectionArgs2;
        }
        if (selectionArgs2 == null || selectionArgs2.length == 0) {
            return selectionArgs1;
        }

        // Caller arguments come first, then the second array's; this matches appendSelection
        // placing the caller's clause before "_id=?", e.g. ["Bob"] and ["7"] give ["Bob", "7"].
        String[] newSelectionArgs = new String[selectionArgs1.length + selectionArgs2.length];
        for (int i = 0; i < selectionArgs1.length; i++) {
            newSelectionArgs[i] = selectionArgs1[i];
        }
        for (int i = 0; i < selectionArgs2.length; i++) {
            newSelectionArgs[selectionArgs1.length + i] = selectionArgs2[i];
        }
        return newSelectionArgs;
    }

    @Override
    public int delete(Uri uri, String arg1, String[] arg2) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = 0;
        String tableName = "";
        switch (uriMatcher.match(uri)) {
            case CONTACTS_LIST:
                tableName = "contacts";
                break;

            case CONTACTS_ITEM:
                // The id comes from the second path segment, e.g. contacts/7 yields "7", and it is
                // bound as an argument rather than spliced into the SQL.
                arg1 = appendSelection(arg1, "_id=?");
                arg2 = mergeArgs(arg2, new String[] {
                    uri.getPathSegments().get(1)
                });
                tableName = "contacts";
                break;
            case NEWFRIENDS_LIST:
            	tableName = "newFriend";
            	break;
            default:
                throw new UnsupportedOperationException((new StringBuilder()).append("Cannot update URI: ").append(uri)
                        .toString());
        }
        // On the list URIs a null selection reaches SQLiteDatabase.delete unchanged, which deletes
        // every row in the table.
        count = db.delete(tableName, arg1, arg2);
        if (count > 0) {
            // Observers are notified only when at least one row was removed; the false argument
            // asks for no network sync.
            getContext().getContentResolver().notifyChange(uri, null, false);
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // newFriend URIs and any unmatched URI have no case here, so they return null.
        String mineType = null;
        switch (uriMatcher.match(uri)) {
            case CONTACTS_LIST:
                mineType = "vnd.android.cursor.dir/vnd.tvrcs.contacts";
                break;

            case CONTACTS_ITEM:
                mineType = "vnd.android.cursor.item/vnd.tvrcs.oneperson";
                break;

            case 3:
                mineType = "vnd.android.cursor.item/vnd.tvrcs.calls";
                break;

            case 4:
                mineType = "vnd.android.cursor.item/vnd.tvrcs.onecall";
                break;

            default:
                LogApi.d("TVRCS_UI", "no match with the uri");
                return mineType;
        }
        return mineType;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Uri objUri = null;
        String table = null;
        switch (uriMatcher.match(uri)) {
            case 1:
                table = "contacts";
                break;

            case 2:
                table = "contacts";
                break;

            case 3:
                break;
            case NEWFRIENDS_LIST:
                table = "newFriend";
            	break;
            default:
                break;
                
        }
        objUri = null;
        DatabaseUtils.InsertHelper inserter = null;
        try {
            long rowId = -1L;
            // InsertHelper builds the insert for the chosen table and returns the new row id, or
            // -1 when the insert fails.
            inserter = new DatabaseUtils.InsertHelper(db, table);
            rowId = inserter.insert(values);
            if (rowId > 0L) {
                // Example: a newFriend URI with new row 12 returns that URI with "/12" appended;
                // when no row is created, null is returned and nobody is notified.
                objUri = ContentUris.withAppendedId(uri, rowId);
                getContext().getContentResolver().notifyChange(uri, null, false);
            }
        } finally {
            if (inserter != null) {
                inserter.close();
            }
        }
        return objUri;
    }

    @Override
    public boolean onCreate() {
        dbHelper = new TvRcsOpenHelper(this.getContext());
        // Returning true reports the provider as loaded; the helper opens or creates the database
        // file only on the first getReadableDatabase or getWritableDatabase call.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        switch (uriMatcher.match(uri)) {
            case CONTACTS_LIST:
                qb.setTables("contacts");
                qb.setProjectionMap(contactsProjection);
                break;

            case CONTACTS_ITEM:
                qb.setTables("contacts");
                qb.setProjectionMap(contactsProjection);
                // the "#" pattern only matches digits, so the id can be appended directly
                qb.appendWhere((new StringBuilder()).append("_id=")
                        .append(uri.getPathSegments().get(1)).toString());
                break;

            case NEWFRIENDS_LIST:
            	qb.setTables("newFriend");
            	qb.setProjectionMap(newFriendProjection);
            	break;
            default:
                throw new IllegalArgumentException((new StringBuilder()).append("Unknown URL ").append(uri).toString());
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The builder ANDs the caller's selection with any appendWhere id condition; no grouping,
        // having clause or limit is applied.
        Cursor cursor = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder, null);
        if (cursor != null) {
            // Ties the cursor to this URI, so a later notifyChange on it makes observers of the
            // cursor reload.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] whereArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = 0;
        String tableName = "";
        switch (uriMatcher.match(uri)) {
            case 1:
                tableName = "contacts";
                break;

            case 2:
                // Same id handling as delete: the caller's clause is ANDed with "_id=?", and the
                // path id is bound after the caller's arguments.
                selection = appendSelection(selection, "_id=?");
                whereArgs = mergeArgs(whereArgs, new String[] {
                    uri.getPathSegments().get(1)
                });
                tableName = "contacts";
                break;
            case NEWFRIENDS_LIST:
            	tableName = "newFriend";
            	break;
            default:
                throw new UnsupportedOperationException((new StringBuilder()).append("Cannot update URI: ").append(uri)
                        .toString());
        }
        // On the list URIs a null selection updates every row in the table; observers are notified
        // only when at least one row changed.
        count = db.update(tableName, values, selection, whereArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null, false);
        }
        return count;
    }

}
