/*
 * Keeps the app's contact list and its new-friend records in step between storage and memory.
 * Writes go through the content resolver at ContactsUris, while the full reads open the SQLite
 * database directly through TvRcsOpenHelper. readContacts rebuilds the in-memory list held by
 * ContactsService in pinyin order, fills ContactsCache and the dial-number list, then sends a
 * local broadcast. The sorted-insert, move and refresh methods keep that list ordered by running
 * findSortedPosition over it. New-friend inserts, updates and deletes record the operation type in
 * preferences and run their resolver calls under one static monitor, and readNewFriends reloads
 * the cache from the table, pruning visible rows the cache no longer wants.
 */
package com.huawei.xs.widget.contacts.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.base.util.CursorUtils;
import com.huawei.xs.widget.base.util.NumberFormatUtil;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.base.service.ContactsNewFriends;
import com.huawei.xs.widget.contacts.service.ContactsService;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DBContacts
{
    /**
     * Static monitor shared by every instance, so new-friend inserts, updates and deletes through
     * any DBContacts never overlap; only its identity as a lock is used, never its contents.
     */
    private static final byte[] lock = new byte[1];
    
    /**
     * Cap on the in-memory contact list size: insertContact and insertNewFriend return -3 once the
     * list holds 200 or more entries.
     */
    private static int maxContacts = 200;
    
    /**
     * Supplies the content resolver, the database helper, preferences and the local broadcast
     * manager to the methods below.
     */
    private Context context = null;
    
    public DBContacts(Context context)
    {
        this.context = context;
    }
    
    /**
     * Null-guarded lookup in ContactsCache using its default number matching; findContact chooses
     * between this and findByNumberMatchAll.
     */
    private ContactsItemInfo findByNumber(String number)
    {
        LogApi.d("TVRCS_UI", "lookForIndex number = " + number);
        if (number == null)
            return null;
        
        return ContactsCache.getInstance().findByNumber(number);
    }
    
    /**
     * Same guard as findByNumber but delegates to the cache's match-all lookup, which findContact
     * uses when ContactsService reports isMatchAllNumber.
     */
    private ContactsItemInfo findByNumberMatchAll(String number)
    {
        LogApi.d("TVRCS_UI", "lookForIndexMatchAll number = " + number);
        if (number == null)
            return null;
        
        return ContactsCache.getInstance().findByNumberMatchAll(number);
    }
    
    // Binary search over the pinyin-sorted contact list; returns the index after the last equal entry
    private int findSortedPosition(String pinyin)
    {
        int low = 0;
        // The list is re-read from ContactsService on every step, so it must not change during the
        // search; an empty list gives high = -1, the loop is skipped and 0 is returned.
        int high = ContactsService.getInstance().getContacts().size() - 1;
        
        // On an equal entry the search returns the slot just past it when the next entry differs
        // or it is the last one; when the next entry is also equal it only steps low by one,
        // walking a run of duplicates toward its end. Example: pinyins [a, b, b, c] with key b:
        // middle 1 matches with b next, so low becomes 1; middle 2 matches with c next, so 3 is
        // returned.
        while (low <= high)
        {
            int middle = (low + high) / 2;
            String midPinyin = ContactsService.getInstance().getContacts().get(middle).getPinyin();
            
            // Comparison is case-insensitive to mirror the COLLATE NOCASE order readContacts loads
            // the list in; the search assumes the list is already in that order. A null pinyin
            // throws here.
            if (pinyin.compareToIgnoreCase(midPinyin) < 0)
                high = middle - 1;
            else if (pinyin.compareToIgnoreCase(midPinyin) > 0)
                low = middle + 1;
            else if (pinyin.compareToIgnoreCase(midPinyin) == 0
                    && middle + 1 <= ContactsService.getInstance().getContacts().size() - 1
                    && pinyin.compareToIgnoreCase(ContactsService.getInstance().getContacts().get(middle + 1).getPinyin()) != 0)
                return middle + 1;
            else if (pinyin.compareToIgnoreCase(midPinyin) == 0
                    && middle + 1 > ContactsService.getInstance().getContacts().size() - 1)
                return middle + 1;
            else if (pinyin.compareToIgnoreCase(midPinyin) == 0
                    && pinyin.compareToIgnoreCase(ContactsService.getInstance().getContacts().get(middle + 1).getPinyin()) == 0)
                low++;
        }
        
        // No equal entry was found, so low is the insertion point. Example: [a, b, d] with key c:
        // middle 1 (b) sets low 2, middle 2 (d) sets high 1, the loop ends and 2 is returned,
        // placing c between b and d.
        return low;
    }
    
    /**
     * Adds the contact to the in-memory list at its pinyin slot and returns that index, or -2 if
     * the list or contact is null; the provider is not written here.
     */
    public int insertContactSorted(ContactsItemInfo contact)
    {
        int position = -2;
        if (ContactsService.getInstance().getContacts() != null && contact != null)
        {
            position = findSortedPosition(contact.getPinyin());
            if (position != -1)
                ContactsService.getInstance().getContacts().add(position, contact);
            else
            {
                ContactsService.getInstance().getContacts().add(0, contact);
                position = 0;
            }
        }
        
        return position;
    }
    
    /**
     * Re-sorts a contact whose pinyin may have changed: removes the first entry with the same id
     * found from index first - 1 onward, then inserts the given object at its pinyin slot. Returns
     * first unchanged, or -2 when the list or contact is null; with first equal to -1 nothing is
     * moved.
     */
    public int moveContact(int first, ContactsItemInfo contact)
    {
        int position = first;
        if (ContactsService.getInstance().getContacts() == null || contact == null)
            position = -2;
        else if (position != -1)
        {
            // The scan starts one before first, so first must be at least 1; if no id matches,
            // nothing is removed and the contact is still inserted.
            for (int i = first - 1; i < ContactsService.getInstance().getContacts().size(); i++)
            {
                if (ContactsService.getInstance().getContacts().get(i).getId() == contact.getId())
                {
                    ContactsService.getInstance().getContacts().remove(i);
                    break;
                }
            }
            // Searched after the removal so the old entry cannot affect the new index.
            int index = findSortedPosition(contact.getPinyin());
            ContactsService.getInstance().getContacts().add(index, contact);
        }
        
        return position;
    }
    
    /**
     * Finds the entry whose hashCode equals the contact's, removes the contact by equals and
     * reinserts it at its pinyin slot; if no hash matches the list is left as is. The contact and
     * the list must not be null.
     */
    public void refreshContactPosition(ContactsItemInfo contact)
    {
        for (int i = 0; i < ContactsService.getInstance().getContacts().size(); i++)
        {
            if (ContactsService.getInstance().getContacts().get(i).hashCode() == contact.hashCode())
            {
                ContactsService.getInstance().getContacts().remove(contact);
                // The position is computed after removal so the index fits the shortened list.
                int index = findSortedPosition(contact.getPinyin());
                ContactsService.getInstance().getContacts().add(index, contact);
                break;
            }
        }
    }
    
    /**
     * Removes only the first contact with this id from the in-memory list; the provider row is
     * left to deleteContact.
     */
    public void removeContactById(int id)
    {
        for (ContactsItemInfo contact : ContactsService.getInstance().getContacts())
        {
            if (contact.getId() == id)
            {
                ContactsService.getInstance().getContacts().remove(contact);
                // Leaving the loop right after remove matters: continuing a for-each over a list
                // modified this way can throw ConcurrentModificationException.
                break;
            }
        }
    }
    
    /**
     * Looks up a contact by phone number in the cache, not the database; null input gives null.
     */
    public ContactsItemInfo findContact(String number)
    {
        if (number == null)
        {
            return null;
        }
        
        // The cache is searched with the number formatted by type and then normalized, rather than
        // with the raw input.
        String name = NumberFormatUtil.formatByType(number);
        name = PhoneNumberUtils.normalizeNumber(name);
        
        // The match-all setting in ContactsService decides which cache search runs.
        if (ContactsService.getInstance().isMatchAllNumber())
        {
            return findByNumberMatchAll(name);
        }
        else
        {
            return findByNumber(name);
        }
    }
    
    /**
     * Asks the contacts provider whether any row has this identityid; the projected columns are
     * never read, only the row count.
     */
    public boolean hasContactPhone(String identityID)
    {
        Cursor cursor = null;
        boolean returnValue = false;
        
        try
        {
            LogApi.d("TVRCS_UI", "Enter selectContactPhone");
            String[] projection = { "_id", "name", "identityid", "portrait", "pinyin" };
            
            cursor = context.getContentResolver().query(ContactsUris.CONTACTS_URI, projection,
                    "identityid=?", new String[] { identityID }, null);
            
            // A null cursor gives false; the finally block still runs on this early return.
            if (cursor == null)
            {
                return returnValue;
            }
            
            int iCount = cursor.getCount();
            LogApi.d("TVRCS_UI", "iCount=" + iCount);
            
            LogApi.d("TVRCS_UI", "Leave selectContactPhone");
            if (iCount > 0)
            {
                returnValue = true;
            }
        }
        catch (SecurityException e)
        {
            // Without read permission the query throws SecurityException; it is logged and the
            // result stays false.
            LogApi.d("TVRCS_UI", "hasContactPhone -> no contact read perssion \n" + e.getMessage());
        }
        finally
        {
            // Closes the cursor on every path, including the early return and the exception.
            CursorUtils.close(cursor);
        }
        
        return returnValue;
    }
    
    /**
     * Writes the contact's six columns to the provider row with its _id and, on success, re-sorts
     * it in memory. Returns false for null input or when no row matched.
     */
    public boolean updateContact(ContactsItemInfo contact)
    {
        boolean updateSuccess = false;
        
        if (contact == null)
            return updateSuccess;
            
        ContentValues values = new ContentValues();
        values.put("name", contact.getName());
        values.put("identityid", contact.getIdentityId());
        values.put("portrait", contact.getPortrait());
        values.put("pinyin", contact.getPinyin());
        values.put("group_name", contact.getGroupName());
        values.put("is_favourite", (contact.isFavourite() ? 1 : 0));
        
        long id = contact.getId();
        int updateResult = context.getContentResolver().update(ContactsUris.CONTACTS_URI, values,
                "_id=?", new String[] { String.valueOf(id) });
        if (updateResult > 0)
        {
            // The affected-row count is passed as moveContact's start position, so with one
            // updated row the id scan begins at index 0 and covers the whole list.
            moveContact(updateResult, contact);
            updateSuccess = true;
        }
        return updateSuccess;
    }
    
    /**
     * Rebuilds the in-memory list, the name cache and the dial numbers from the contacts table,
     * then notifies listeners.
     */
    public void readContacts()
    {
        // Both lists are cleared first, so if the query finds no rows they stay empty and no
        // broadcast is sent.
        ContactsService.getInstance().getContacts().clear();
        ContactsCache.getInstance().clearContacts();
        LinkedList<ContactsItemInfo> searchList = null;
        
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try
        {
            // A new helper and database are opened on every call and closed in the finally block.
            database = new TvRcsOpenHelper(this.context).getReadableDatabase();
            
            // Rows come out in case-insensitive pinyin order, the order findSortedPosition relies
            // on.
            StringBuilder sql = new StringBuilder().append("select ")
                    .append("_id, ").append("name, ")
                    .append("identityid, ").append("portrait, ")
                    .append("pinyin, ").append("group_name, ")
                    .append("is_favourite").append(" from contacts")
                    .append(" order by pinyin COLLATE NOCASE");
            
            if (database != null)
            {
                LogApi.d("TVRCS_UI", "" + database.isOpen());
                if (database.isOpen())
                {
                    cursor = database.rawQuery(sql.toString(), null);
                    // searchList is created only when a first row exists, so an empty table leaves
                    // it null and skips the publishing step below.
                    if (cursor.moveToFirst())
                    {
                        LogApi.d("TVRCS_UI", "Enter readContacts");
                        LogApi.d("TVRCS_UI", "ContactsSize=" + cursor.getCount());
                        searchList = new LinkedList<ContactsItemInfo>();
                        do
                        {
                            ContactsItemInfo contact = new ContactsItemInfo();
                            // The first five columns are read by position, matching the select
                            // order; group_name and is_favourite are looked up by name.
                            contact.setId(cursor.getLong(0));
                            contact.setName(cursor.getString(1));
                            contact.setIdentityId(cursor.getString(2));
                            contact.setPortrait(cursor.getString(3));
                            contact.setPinyin(cursor.getString(4));
                            contact.setGroupName(cursor.getString(cursor.getColumnIndex("group_name")));
                            // Only a stored 1 counts as favourite; any other value reads as false.
                            contact.setFavourite(cursor.getInt(cursor.getColumnIndex("is_favourite")) == 1);
                            
                            // Each row is registered in the cache by identityid and name as it is
                            // read.
                            ContactsCache.getInstance().putContactName(contact.getIdentityId(), contact.getName());
                            
                            ContactsCache.getInstance().addContact(contact);
                            
                            searchList.offer(contact);
                        }
                        while (cursor.moveToNext());
                    }
                    
                    LogApi.d("TVRCS_UI", "Leave readContacts");
                }
            }
        }
        catch (SQLiteException sqliteexception)
        {
            // Query errors are only logged; rows read before the error are still in searchList and
            // get published below.
            LogApi.e("DBContacts", "startAsyncQuery" + sqliteexception.getMessage());
        }
        finally
        {
            CursorUtils.close(cursor);
            CursorUtils.close(database);
        }
        
        if (searchList != null)
        {
            // Publishing happens only after the cursor and database are closed.
            ContactsService.getInstance().setContacts(searchList);
            
            List<String> dialNumberList = new ArrayList<String>();
            List<ContactsItemInfo> currentContacts = ContactsService.getInstance().getContacts();
            String dialNumber;
            for (ContactsItemInfo item : currentContacts)
            {
                // Dial numbers are derived from each contact's name, one per contact in list
                // order, so the two lists stay index-aligned.
                dialNumber = PhoneNumberUtils.toDialNumber(item.getName());
                dialNumberList.add(dialNumber);
                
                ContactsCache.getInstance().putContactName(item.getIdentityId(), item.getName());
            }
            ContactsService.getInstance().setDialNumbers(dialNumberList);
            ContactsService.getInstance().onContactsLoaded();
            
            // A local broadcast with no extras tells in-process listeners the contact list was
            // reloaded.
            final Intent intent = new Intent("intent.action.QUERY_CONTACTS");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
    
    /**
     * Adds a row through the provider and returns its new row id; -2 for a null contact or a null
     * insert result, -3 when the in-memory list has reached maxContacts. The in-memory list is not
     * touched; insertContactSorted does that.
     */
    public long insertContact(ContactsItemInfo contact)
    {
        if (contact == null)
        {
            return -2;
        }
        if (ContactsService.getInstance().getContacts().size() >= maxContacts)
        {
            return -3;
        }
        
        ContentValues values = new ContentValues();
        values.put("name", contact.getName());
        values.put("identityid", contact.getIdentityId());
        values.put("portrait", contact.getPortrait());
        values.put("pinyin", contact.getPinyin());
        values.put("group_name", contact.getGroupName());
        values.put("is_favourite", (contact.isFavourite() ? 1 : 0));
        
        Uri uri = context.getContentResolver().insert(ContactsUris.CONTACTS_URI, values);
        
        // The id is parsed from the last path segment of the returned uri; a non-numeric segment
        // would throw NumberFormatException.
        return uri == null ? -2 : Long.parseLong(uri.getLastPathSegment());
    }
    
    /**
     * Deletes the provider row by _id and reports whether any row was removed; the in-memory list
     * is left to removeContactById.
     */
    public boolean deleteContact(long id)
    {
        boolean deleteSuccess = false;
        
        int deleteResult = context.getContentResolver().delete(ContactsUris.CONTACTS_URI,
                "_id=?", new String[] { Long.toString(id) });
        
        if (deleteResult > 0)
        {
            deleteSuccess = true;
        }
        
        return deleteSuccess;
    }
    
    /**
     * Returns the new newFriend row id, -2 for null input or a failed insert, or -3 when the
     * contacts list, not the new-friend table, is at maxContacts.
     */
    public long insertNewFriend(ContactsNewFriends newFriends)
    {
        if (newFriends == null)
        {
            return -2;
        }
        
        if (ContactsService.getInstance().getContacts().size() >= maxContacts)
        {
            return -3;
        }
        
        LogApi.i("TVRCS_UI", "New Friends -> insert new friend, number=" + newFriends.getNumber());
        
        // The operation type is stored before the insert, so it is recorded even if the insert
        // then fails.
        AppPreferences.getPreferences(context, "FINDNEWFRIENDS").putString("FLAG_NEW_FRIEND_OP_TYPE",
                "FLAG_NEW_FRIEND_INSERT");
        
        ContentValues values = new ContentValues();
        
        //Basic database information
        values.put("number", newFriends.getNumber());
        values.put("fromtype", newFriends.getFromType());
        values.put("frompeople", newFriends.getFromPeople());
        values.put("visibility", newFriends.getVisibility());
        
        Uri uri = null;
        
        // Shares the static lock with the update and delete methods, serializing new-friend writes
        // across all instances.
        synchronized (lock)
        {
            uri = context.getContentResolver().insert(ContactsUris.NEW_FRIENDS_URI, values);
        }
        
        if (uri == null)
        {
            LogApi.i("TVRCS_UI", "New Friends -> insert new friend failed, uri is null");
            return -2;
        }
        else
        {
            LogApi.i("TVRCS_UI", "New Friends -> insert done!");
            return Long.parseLong(uri.getLastPathSegment());
        }
    }
    
    /**
     * Negative ids are rejected before the preference flag is written.
     */
    public boolean deleteNewFriend(long id)
    {
        if (id < 0)
        {
            return false;
        }
        
        LogApi.i("TVRCS_UI", "New Friends -> delete new friend, id=" + id);
        
        // The flag is set to delete whether or not a row is removed; readNewFriends also reaches
        // this when it prunes rows.
        AppPreferences.getPreferences(context, "FINDNEWFRIENDS").putString("FLAG_NEW_FRIEND_OP_TYPE",
                "FLAG_NEW_FRIEND_DELETE");
        
        int deleteResult = 0;
        
        synchronized (lock)
        {
            deleteResult = context.getContentResolver().delete(ContactsUris.NEW_FRIENDS_URI,
                    "_id=?", new String[] { Long.toString(id) });
        }
        
        boolean deleteSuccess = false;
        if (deleteResult > 0)
        {
            LogApi.i("TVRCS_UI", "New Friends -> delete done!");
            deleteSuccess = true;
        }
        else
        {
            LogApi.i("TVRCS_UI", "New Friends -> delete failed!");
        }
        
        return deleteSuccess;
    }
    
    /**
     * newFriends must not be null; a negative id returns false without writing. Only the four row
     * columns are updated, matched by _id.
     */
    public boolean updateNewFriend(ContactsNewFriends newFriends)
    {
        long primary_id = newFriends.getId();
        
        if (primary_id < 0)
        {
            return false;
        }
        
        LogApi.i("TVRCS_UI", "New Friends -> update new friend, id=" + primary_id);
        
        AppPreferences.getPreferences(context, "FINDNEWFRIENDS").putString("FLAG_NEW_FRIEND_OP_TYPE",
                "FLAG_NEW_FRIEND_UPDATE");
        
        ContentValues values = new ContentValues();
        
        //Basic database information
        values.put("number", newFriends.getNumber());
        values.put("fromtype", newFriends.getFromType());
        values.put("frompeople", newFriends.getFromPeople());
        values.put("visibility", newFriends.getVisibility());
        
        int updateResult = 0;
        
        synchronized (lock)
        {
            updateResult = context.getContentResolver().update(ContactsUris.NEW_FRIENDS_URI, values,
                    "_id=?", new String[] { Long.toString(primary_id) });
        }
        
        boolean updateSuccess = false;
        
        if (updateResult > 0)
        {
            LogApi.i("TVRCS_UI", "New Friends -> update done!");
            updateSuccess = true;
        }
        else
        {
            LogApi.i("TVRCS_UI", "New Friends -> update failed!");
        }
        
        return updateSuccess;
    }
    
    /**
     * Reloads the new-friend cache from the newFriend table and deletes visible rows the cache
     * says should no longer be kept.
     */
    public void readNewFriends()
    {
        SQLiteDatabase database = null;
        Cursor cursor = null;
        
        try
        {
            int size = 0;
            
            database = new TvRcsOpenHelper(this.context).getReadableDatabase();
            
            // The query sorts by _id descending and the loop starts from the last row moving
            // backward, so rows are visited in ascending _id order.
            StringBuilder sql = new StringBuilder().append("select ")
                    .append("_id, ")
                    .append("number, ")
                    .append("fromtype, ")
                    .append("frompeople, ")
                    .append("visibility")
                    .append(" from newFriend").append(" order by _id desc");
            if (database != null)
            {
                LogApi.d("TVRCS_UI", "" + database.isOpen());
                if (database.isOpen())
                {
                    cursor = database.rawQuery(sql.toString(), null);
                    // The cache is cleared only when at least one row exists; with an empty table
                    // the old cached entries remain.
                    if (cursor.moveToLast())
                    {
                        LogApi.i("TVRCS_UI", "New Friends -> Enter readNewFriends");
                        ContactsCache.getInstance().clearNewFriends();
                        do
                        {
                            String number = cursor.getString(1);
                            
                            boolean needDel = false;
                            
                            // needDel is set when ContactsCache.shouldKeepNewFriend rejects the
                            // number.
                            if (!ContactsCache.getInstance().shouldKeepNewFriend(number))
                            {
                                needDel = true;
                            }
                           
                            //Delete new friends
                            if (needDel && cursor.getInt(4) == 1)
                            {
                                // Pruning runs only for rows whose visibility is 1, through
                                // deleteNewFriend, which takes the lock and rewrites the operation
                                // flag.
                                deleteNewFriend(cursor.getLong(0));
                            }
                            else
                            {
                                ContactsNewFriends newFriends = new ContactsNewFriends();
                                
                                newFriends.setId(cursor.getLong(0));
                                newFriends.setNumber(number);
                                newFriends.setFromType(cursor.getInt(2));
                                newFriends.setFromPeople(cursor.getString(3));
                                // Rows with any other visibility are neither cached nor counted;
                                // size counts only the entries added.
                                if (cursor.getInt(4) == 1)
                                {
                                    newFriends.setVisibility(1);
                                    ContactsCache.getInstance().addNewFriend(newFriends);
                                    size++;
                                }
                            } 
                        }
                        while (cursor.moveToPrevious());
                        
                        LogApi.i("TVRCS_UI", "New Friends -> NewFriendsSize=" + size);
                    }
                    
                    LogApi.i("TVRCS_UI", "New Friends -> Leave readNewFriends");
                }
            }
        }
        catch (SQLiteException sqliteexception)
        {
            // Errors are only logged, so the cache may be left partly rebuilt if the failure comes
            // after it was cleared.
            LogApi.e("DBContacts", "queryNewFriends SQLiteException -> " + sqliteexception.getMessage());
        }
        finally
        {
            CursorUtils.close(cursor);
            CursorUtils.close(database);
        }
    }
    
    /**
     * Returns every newFriend row with this exact number, or null for an empty number, no matching
     * rows or a query error.
     */
    public List<ContactsNewFriends> readNewFriendsByNumber(String number)
    {
        if (PhoneNumberUtils.isEmpty(number))
        {
            return null;
        }
        
        List<ContactsNewFriends> newFriends = null;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        
        try
        {
            database = new TvRcsOpenHelper(this.context).getReadableDatabase();
            
            StringBuilder sql = new StringBuilder().append("select ")
                    .append("_id, ")
                    .append("number, ")
                    .append("fromtype, ")
                    .append("frompeople, ")
                    .append("visibility").append(" from newFriend")
                    .append(" where number=?");
            
            if (database != null)
            {
                LogApi.d("TVRCS_UI", "" + database.isOpen());
                if (database.isOpen())
                {
                    cursor = database.rawQuery(sql.toString(), new String[] { number });
                    // Walking from the last row back reverses the cursor order; with no order by
                    // clause that order is whatever SQLite returns.
                    if (cursor.moveToLast())
                    {
                        LogApi.d("TVRCS_UI", "New Friends -> Enter readNewFriendsByNumber");
                        LogApi.d("TVRCS_UI", "New Friends -> Read newFriends Size=" + cursor.getCount());
                        
                        newFriends = new ArrayList<ContactsNewFriends>();
                        
                        do
                        {
                            ContactsNewFriends newFriend = new ContactsNewFriends();
                            newFriend.setId(cursor.getLong(0));
                            newFriend.setNumber(cursor.getString(1));
                            newFriend.setFromType(cursor.getInt(2));
                            newFriend.setFromPeople(cursor.getString(3));
                            // Unlike readNewFriends, the stored visibility is copied as is and
                            // rows of every visibility are returned.
                            newFriend.setVisibility(cursor.getInt(4));
                            
                            newFriends.add(newFriend);
                        }
                        while (cursor.moveToPrevious());
                    }
                    
                    LogApi.d("TVRCS_UI", "New Friends -> Leave readNewFriendsByNumber");
                }
            }
        }
        catch (SQLiteException sqliteexception)
        {
            LogApi.e("DBContacts", "queryNewFriends SQLiteException -> " + sqliteexception.getMessage());
        }
        finally
        {
            CursorUtils.close(cursor);
            CursorUtils.close(database);
        }
        
        List<ContactsNewFriends> userList = null;
        
        if (null != newFriends)
        {
            // The caller gets a shallow copy: a new ArrayList holding the same ContactsNewFriends
            // objects.
            userList = (List<ContactsNewFriends>)((ArrayList<ContactsNewFriends>)newFriends).clone();
        }
        
        return userList;
    }
}
