/*
 * Opens the local SQLite database "tvrcsdatabase" at schema version 5. It creates the contacts and
 * newFriend tables on first use and passes every version change to ContactsDbUpgrader.
 */
package com.huawei.xs.widget.contacts.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.rcs.log.LogApi;

public class TvRcsOpenHelper extends SQLiteOpenHelper
{

    public TvRcsOpenHelper(Context context)
    {
        // Opening a database stored with a lower version makes SQLiteOpenHelper call onUpgrade
        // with that old version and 5.
        super(context, "tvrcsdatabase", null, 5);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        try
        {
            db.execSQL("create table contacts(_id integer primary key autoincrement not null,name text not null,identityid text not null,pinyin text not null,portrait text,group_name TEXT,is_favourite integer);");
        }
        catch (SQLException e)
        {
            LogApi.e("TVRCS_UI", "failed to create table contacts");
        }
        // Each table is created in its own try, so a failure on contacts is only logged and
        // newFriend is still attempted.
        try
        {
            db.execSQL("create table newFriend(_id integer primary key autoincrement not null,number text not null,fromtype integer,frompeople text ,visibility integer );");
        }
        catch (SQLException e)
        {
            LogApi.e("TVRCS_UI", "failed to create table new friends");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        LogApi.d("TVRCS_UI", (new StringBuilder()).append("oldVersion=").append(oldVersion).append("--newVersion=")
                .append(newVersion).toString());
        ContactsDbUpgrader upgrader = new ContactsDbUpgrader();
        // All migration work from oldVersion to newVersion is delegated; this helper adds nothing
        // beyond the log line.
        upgrader.upgrade(db, oldVersion, newVersion);
    }
}
