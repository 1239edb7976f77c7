/*
 * Writes a changed new-friend record to the database off the UI thread, then logs the outcome on
 * the UI thread. When the update is not reported as successful, the entry for that number is
 * removed from ContactsCache. newFriend is set in doInBackground and read by onPostExecute.
 */
package com.huawei.rcs.modules.contacts.biz;

import android.content.Context;
import android.os.AsyncTask;

import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.huawei.xs.widget.base.service.ContactsNewFriends;
import com.huawei.xs.widget.contacts.db.DBContacts;

public class NewFriendsUpdateAsycnTask extends AsyncTask<ContactsNewFriends, Integer, Boolean> {

    private final Context context;

    private final String logTag = getClass().getName();

    private ContactsNewFriends newFriend;

    public NewFriendsUpdateAsycnTask(Context context){
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(ContactsNewFriends... params) {
        if (params != null && params.length > 0 && params[0] instanceof ContactsNewFriends) {
            newFriend = params[0];
            DBContacts db = new DBContacts(context);
            return db.updateNewFriend(newFriend);
        }
        // Missing or wrong input returns false rather than null, so the unboxing in onPostExecute
        // still gets a value on that path.
        return false;
    }

    @Override
    protected void onPostExecute(Boolean updateResult) {
        if(updateResult){
            //更新成功
            LogApi.i(logTag, "New Friends -> Update new friend " + newFriend.getNumber());
        }else{
            //更新失败
            LogApi.i(logTag, "New Friends -> Update new friend " + newFriend.getNumber()+" failed");
            ContactsCache.getInstance().removeNewFriends(newFriend.getNumber());
        }
    }
}
