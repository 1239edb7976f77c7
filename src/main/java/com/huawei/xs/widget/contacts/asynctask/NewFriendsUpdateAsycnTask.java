/*
 * Writes a changed new-friend record to the database in the background and, on the UI thread, logs
 * the outcome. When the write fails, it drops that number's entry from the contacts cache. The
 * newFriend field carries the argument across both steps.
 */
package com.huawei.xs.widget.contacts.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.huawei.xs.widget.base.service.ContactsNewFriends;
import com.huawei.xs.widget.contacts.db.ContactsDbManager;

public class NewFriendsUpdateAsycnTask extends AsyncTask
{

    private final String tag = getClass().getName();

    private final Context context;

    private ContactsNewFriends newFriend;

    public NewFriendsUpdateAsycnTask(Context context)
    {
        this.context = context;
    }

    protected Boolean updateInBackground(ContactsNewFriends... params)
    {
        // Stays false when no usable argument is passed, which the result handler treats like a
        // failed write.
        Boolean result = false;
        if (params == null || params.length <= 0 || !(params[0] instanceof ContactsNewFriends))
        {
            return result;
        }
        newFriend = params[0];
        result = ContactsDbManager.updateNewFriend(context, newFriend);
        return result;
    }

    protected void handleUpdateResult(Boolean result)
    {
        if (result)
        {
            LogApi.i(tag, "New Friends -> Update new friend " + newFriend.getNumber());
        }
        else
        {
            LogApi.i(tag, "New Friends -> Update new friend " + newFriend.getNumber() + " failed");
            // The cache entry is removed on failure, so the cache no longer holds a change the
            // database did not take.
            ContactsCache.getInstance().removeNewFriends(newFriend.getNumber());
        }
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        return updateInBackground((ContactsNewFriends[]) aobj);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        handleUpdateResult((Boolean) obj);
    }

}
