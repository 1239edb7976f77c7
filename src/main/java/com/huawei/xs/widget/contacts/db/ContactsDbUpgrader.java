/*
 * Brings the contacts database schema from an old version to a new one by applying each
 * intermediate step in turn. Version 2 adds the pinyin column, 4 adds is_favourite, and 5 creates
 * the newFriend table whose columns ContactsDbManager reads by position. Versions with no case
 * pass through default and change nothing.
 */
package com.huawei.xs.widget.contacts.db;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.rcs.log.LogApi;

/**
 * handle differences between different versions of the database schema
 */
public class ContactsDbUpgrader {

    private void upgradeStep(SQLiteDatabase database, int toVersion) {
        switch (toVersion) {
        
            case 2:
                {
                    StringBuilder sb = new StringBuilder();
                    sb.append(" alter table ").append("contacts")
                            .append(" add column ").append("pinyin text");
                    try {
                        database.execSQL(sb.toString());
                    } catch (SQLException e) {
                        LogApi.e("DBUpate", "getUpdateSQL" + e.getMessage());
                    }
                }
                break;
            // Unlike steps 2 and 5, a SQLException here is not caught, so it propagates out of
            // upgrade.
            case 4:
                database.execSQL("ALTER TABLE "+ "contacts" + " ADD COLUMN "
                        + "is_favourite" + " INTEGER");
                break;
            case 5:
                try{
                StringBuilder sb = new StringBuilder();
                sb.append("create table ").append("newFriend").append("(")
                        .append("_id integer primary key autoincrement not null,")
                        .append("number").append(" text not null,")
                        .append("fromtype").append(" integer,")
                        .append("frompeople").append(" text ,")
                        .append("visibility").append(" integer );");
				database.execSQL(sb.toString());
                }
                catch(SQLException e)
                {
                	LogApi.e("TVRCS_UI", "failed to create table new friends");
                }
                
                break;
            default:
                break;
        }
        
    }

    public void upgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        int v = oldVersion;
        // v is incremented before each call, so steps oldVersion + 1 through newVersion run in
        // order. For example, 1 to 5 runs steps 2, 3, 4 and 5, with 3 doing nothing. Equal
        // versions run no step.
        while (v++ < newVersion) {
            upgradeStep(database, v);
        }
    }
}
