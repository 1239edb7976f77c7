/*
 * Creates the "customized" SQLite database, which has a system-message table and a missed-call
 * table.
 */
package com.huawei.rcs.modules.more.custom.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.rcs.log.LogApi;

public class CstDBOpenHelper extends SQLiteOpenHelper
{
    // 该类构造函数中的四个参数分别是Context context, String name, CursorFactory factory, int version。
    // 其中name就是我们即将要创建的数据库文件的名字。第四个参数代表当前数据库的版本号，之后当我们的程序升级时可以通过版本号来进行数据库的升级
    public CstDBOpenHelper(Context context)
    {
        // This is version 1, and onUpgrade only logs, so raising the version changes nothing in an
        // existing schema.
        super(context, "customized", null, 1);
    }

    @Override

    public void onCreate(SQLiteDatabase db)
    {
        // The CHECK constraint allows contentType 0, 1 or 2 only; inserting any other value fails.
        String createSystemMessageCmd = "create table SystemMessage(" + "_id integer primary key autoincrement not null,"
                + "user text not null," + "sendTime text not null," + "title text ,"
                + "content text not null," + "contentType integer not null check (contentType=0 or contentType=1 or contentType=2));";
        // Because callTime is UNIQUE, a second missed call with the same time text violates the
        // constraint.
        String createMissedCallCmd = "create table MissedCall(" + "_id integer primary key autoincrement not null,"
                + "user text not null," + "sendTime text not null," + "callTime text unique not null," + "callNumber text not null);";

        // 创建系统消息表和未接来电表
        try
        {
            // Both statements share one try block, so if the first fails the second is skipped and
            // only one log line is written.
            db.execSQL(createSystemMessageCmd);
            db.execSQL(createMissedCallCmd);
        }
        catch (SQLException e)
        {
            LogApi.e("Cst_TAG", "CstDBOpenHelper-> onCreate, failed to create table system_message");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        LogApi.i("Cst_TAG", "CstDBOpenHelper-> onUpgrade, oldVersion=" + oldVersion + ", newVersion=" + newVersion);
    }

}
