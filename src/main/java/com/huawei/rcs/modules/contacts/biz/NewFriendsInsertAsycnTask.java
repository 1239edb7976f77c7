/*
 * Checks off the UI thread whether the database already holds a new-friend record for the given
 * number, and inserts one only if none is found. Back on the UI thread, it sets the returned row
 * id on the object and puts the object into ContactsCache with status 1. doInBackground stores its
 * argument in newFriend and onPostExecute reads that field, so the callback works on the object
 * the background step saw.
 */
package com.huawei.rcs.modules.contacts.biz;

import android.content.Context;
import android.os.AsyncTask;

import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.huawei.xs.widget.base.service.ContactsNewFriends;
import com.huawei.xs.widget.contacts.db.DBContacts;

import java.util.List;

/**
 * 插入新朋友对象到DB中
 *
 */
public class NewFriendsInsertAsycnTask extends AsyncTask<ContactsNewFriends, Integer, Long> {

    private final String logTag = getClass().getName();

    //环境对象
    private final Context context;

    //新朋友对象
    private ContactsNewFriends newFriend;

    /**
     * 初始化对象
     */
    public NewFriendsInsertAsycnTask(Context context){
        this.context = context;
    }

    /**
     * 加入到内存中
     * @param friend 新朋友对象
     */
    private void addNewFriend(ContactsNewFriends friend){
        friend.setStatus(1);
        ContactsCache.getInstance().putNewFriends(friend);
        LogApi.i(logTag,"New Friends -> Find a new friend:" + friend.getNumber());
    }


    @Override
    protected Long doInBackground(ContactsNewFriends... params) {
        // Stays -1 when the argument is missing or the number is already stored, and onPostExecute
        // treats only values above -1 as a row id. For example, a number with one stored record
        // gives -1, so nothing is cached and only a log line is written.
        Long checkResult = Long.valueOf(-1);//默认为插入失败
        if (params != null && params.length > 0 && params[0] instanceof ContactsNewFriends) {
            newFriend = params[0];
            DBContacts db = new DBContacts(context);
            List<ContactsNewFriends> friends = db.readNewFriendsByNumber(newFriend.getNumber());
            if(friends == null || friends.size() == 0) {
                //不存在，可以插入
                checkResult = db.insertNewFriend(newFriend);
            }
        }
        return checkResult;
    }

    @Override
    protected void onPostExecute(Long insertResult) {
        if(insertResult == null){
            //插入失败
            LogApi.i(logTag, "New Friends -> Result is null");
        }else if(insertResult > -1) {
            //插入成功
            newFriend.setId(insertResult);
            // The id is set before caching, so the cached object carries its database row id.
            addNewFriend(newFriend);
        }else{
            //插入失败
            LogApi.i(logTag, "New Friends -> Insert db failed in NewFriendsInsertAsycnTask, number:" + newFriend.getNumber());
        }
    }
}
