/*
 * Adds a new friend in the background only if its number is not already stored, then, back on the
 * UI thread, records the new row id on the object, sets its status to 1 and puts it in the
 * contacts cache. The newFriend field carries the argument from doInBackground to onPostExecute.
 */
package com.huawei.xs.widget.contacts.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.huawei.xs.widget.base.service.ContactsNewFriends;
import com.huawei.xs.widget.contacts.db.ContactsDbManager;

import java.util.List;

public class NewFriendsInsertAsycnTask extends AsyncTask
{

    private final String tag = getClass().getName();

    private final Context context;

    private ContactsNewFriends newFriend;

    public NewFriendsInsertAsycnTask(Context context)
    {
        this.context = context;
    }

    private void onNewFriendFound(ContactsNewFriends newFriend2)
    {
        // Status is set before the object is cached, so the cache only ever receives it with
        // status 1.
        newFriend2.setStatus(1);
        ContactsCache.getInstance().putNewFriends(newFriend2);
        LogApi.i(tag, "New Friends -> Find a new friend:" + newFriend2.getNumber());
    }

    protected Long insertInBackground(ContactsNewFriends... params)
    {
        // -1 is the no-insert result, used both for a missing argument and for a number that
        // already has a row.
        Long result = -1L;
        if (params == null || params.length <= 0 || !(params[0] instanceof ContactsNewFriends))
        {
            return result;
        }
        newFriend = params[0];
        List list = ContactsDbManager.readNewFriendsByNumber(context, newFriend.getNumber());
        // Any existing row for the number means no duplicate is inserted and -1 is returned.
        if (list != null && list.size() != 0)
        {
            return result;
        }
        result = ContactsDbManager.insertNewFriend(context, newFriend);
        return result;
    }

    protected void handleInsertResult(Long result)
    {
        if (result == null)
        {
            LogApi.i(tag, "New Friends -> Result is null");
            return;
        }
        // Any row id of 0 or more counts as success; -1 from either early return lands in the
        // failure branch.
        if (result > -1)
        {
            newFriend.setId(result);
            onNewFriendFound(newFriend);
        }
        else
        {
            LogApi.i(tag, "New Friends -> Insert db failed in NewFriendsInsertAsycnTask, number:" + newFriend.getNumber());
        }
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        return insertInBackground((ContactsNewFriends[]) aobj);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        handleInsertResult((Long) obj);
    }

}
