/*
 * Keeps an in-memory favourite list, sorted by pinyin and held by ContactServiceFacade, and
 * ContactsCache in step with two tables, contacts and newFriend. Single-row inserts, updates and
 * deletes go through the content resolver on TvRcsProvider URIs. Bulk reads and the batch insert
 * open the database directly through TvRcsOpenHelper. readContacts reloads the list and caches
 * from the table. After that, findContact works from the cache and the list edits work on the
 * list, using findInsertIndex to keep the case-insensitive pinyin order. Each new-friend write
 * stores its kind in the FINDNEWFRIENDS preferences and runs under one static lock.
 */
package com.huawei.xs.widget.contacts.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.contact.Phone;
import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.base.service.ContactsNewFriends;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.huawei.xs.widget.base.util.BitmapUtil;
import com.huawei.xs.widget.base.util.CursorUtils;
import com.huawei.xs.widget.base.util.TextFilter;
import com.huawei.xs.widget.contacts.service.ContactServiceFacade;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ContactsDbManager {

    // guards writes to the new friend table
    private static final byte[] newFriendLock = new byte[1];

    /**
     * Re-sorts contact in the favourite list. It scans from index position - 1 to the end for the
     * first entry with the same contact id, removes it, then inserts contact at the index
     * findInsertIndex gives for its pinyin. Entries before position - 1 are not searched, and if
     * none matches the contact is still added, so the list grows by one. A position of -1 leaves
     * the list untouched. Returns position as given, or -2 with no change when the list or contact
     * is null.
     */
    public static int moveContact(int position, ContactsItemInfo contact) {
        int idx = -2;
        if (ContactServiceFacade.getInstance().getFavouriteList() != null
                && contact != null) {
            idx = position;
            
            int temp = -1;
            if (idx != temp) {
                int j = idx - 1;
                for (; j < ContactServiceFacade.getInstance().getFavouriteList()
                        .size(); j++) {
                    ContactsItemInfo checkedContact = ContactServiceFacade.getInstance().getFavouriteList()
                            .get(j);
                    if (checkedContact.getContactId() == contact.getContactId()) {
                        ContactServiceFacade.getInstance().getFavouriteList()
                                .remove(j);
                        break;
                    }
                }
                
                ContactServiceFacade.getInstance().getFavouriteList().add(
                        findInsertIndex(contact.getFullPinyin()), contact);
            }
        }
        
        return idx;
    }

    /**
     * Inserts contact at its sorted pinyin position in the favourite list and returns that index,
     * or -2 with no change when the list or contact is null. An empty list gives index 0.
     */
    public static int addContact(ContactsItemInfo contact) {
        int idx = -2;
        if (ContactServiceFacade.getInstance().getFavouriteList() != null
                && contact != null) {
            idx = findInsertIndex(contact.getFullPinyin());
            int temp = -1;
            if (idx != temp) {
                ContactServiceFacade.getInstance().getFavouriteList().add(idx,
                        contact);
            } else {
                idx = 0;
                ContactServiceFacade.getInstance().getFavouriteList().add(idx,
                        contact);
            }
        }
        return idx;
    }

    /**
     * Returns -4 for a null context, and -2 for a null contact or when the provider returns no
     * URI; otherwise it returns the new row id. The field-to-column pairing (phones to identityid,
     * email to portrait, name to group_name, checked to is_favourite) must match insertContacts,
     * updateContact and the reads in readContacts.
     */
    public static long insertContact(Context context, ContactsItemInfo contact) {
        long index = -2;
        if (context == null) {
            return -4;
        }
        
        if (contact == null) {
            return index;
        }
        
        ContentValues values = new ContentValues();
        values.put("name", contact.getDisplayName());
        values.put("identityid", contact.getPhones());
        values.put("portrait", contact.getEmail());
        values.put("pinyin", contact.getFullPinyin());
        values.put("group_name", contact.getName());
        values.put("is_favourite", contact.isChecked() ? 1 : 0);
        Uri uri = context.getContentResolver().insert(
                TvRcsProvider.contactsUri, values);
        if (uri == null) {
            return index;
        }
        
        // Long.parseLong throws NumberFormatException if the last path segment is not a number.
        index = Long.parseLong(uri.getLastPathSegment());
        return index;
    }

    /**
     * Adds one newFriend row through the provider and returns its row id, -4 for a null context,
     * or -2 for a null friend or a failed insert.
     */
    public static long insertNewFriend(Context context, ContactsNewFriends friend) {
        long index = -2;
        if (context == null) {
            return -4;
        }
        
        if (friend == null) {
            return index;
        }
        
        LogApi.i("TVRCS_UI", "New Friends -> insert new friend, number="+ friend.getNumber());
        AppPreferences preferences = AppPreferences.getPreferences(context,
                "FINDNEWFRIENDS");
        
        // The flag is written before the insert, so it reads FLAG_NEW_FRIEND_INSERT even when the
        // insert then fails.
        preferences.putString("FLAG_NEW_FRIEND_OP_TYPE", "FLAG_NEW_FRIEND_INSERT");
        
        ContentValues values = new ContentValues();
        values.put("number", friend.getNumber());
        values.put("fromtype", friend.getFromType());
        values.put("frompeople", friend.getFromPeople());
        values.put("visibility", friend.getVisibility());
        Uri uri = null;
        // The same static lock wraps insert, update and delete of newFriend rows, so those
        // provider writes run one at a time within this process.
        synchronized (newFriendLock) {
            uri = context.getContentResolver().insert(
                    TvRcsProvider.newFriendUri, values);
        }
        if (uri == null) {
            LogApi.i("TVRCS_UI", "New Friends -> insert new friend failed, uri is null");
            return index;
        }
        
        LogApi.i("TVRCS_UI", "New Friends -> insert done!");
        index = Long.parseLong(uri.getLastPathSegment());
        
        return index;
    }

    /**
     * Strips separators and normalizes the number, then looks it up in ContactsCache. It uses an
     * exact match when the contact service is enabled, otherwise getInfo. Returns null for a null
     * number. The cache it reads is filled by readContacts.
     */
    public static ContactsItemInfo findContact(String phoneNumber) {
        if (phoneNumber == null) {
            return null;
        }
        
        phoneNumber = TextFilter.removeSeparators(phoneNumber);
        
        String normNumber = ContactUtils.normalizeNumber(phoneNumber);
        
        if (ContactServiceFacade.getInstance().isEnabled()) {
            return lookForContactMatchAll(normNumber);
        }
        
        return lookForContact(normNumber);
    }

    /**
     * Inserts all contacts in one transaction on a direct database connection, bypassing the
     * provider. Each row the insert accepts gets its new id set on the contact object and is added
     * to the returned list. Rows whose insert returns -1 are left out, and the transaction is
     * still committed for the rest. Returns null if the database is not open.
     */
    public static List insertContacts(Context context,
            List<ContactsItemInfo> contacts) {
        List<ContactsItemInfo> retList = new ArrayList<ContactsItemInfo>();
        TvRcsOpenHelper sqlHelper = new TvRcsOpenHelper(context);
        SQLiteDatabase database = sqlHelper.getReadableDatabase();
        if (null == database || !database.isOpen()) {
            CursorUtils.close(database);
            LogApi.e("TVRCS_UI", "insertContactsDB failed, database open failed");
            return null;
        }
        
        database.beginTransaction();
        for (ContactsItemInfo contact : contacts) {
            ContentValues values = new ContentValues();
            values.put("name",
                    contact.getDisplayName());
            values.put("identityid", contact.getPhones());
            values.put("portrait", contact.getEmail());
            values.put("pinyin", contact.getFullPinyin());
            values.put("group_name", contact.getName());
            values.put("is_favourite",
                    contact.isChecked() ? 1 : 0);
            // SQLiteDatabase.insert reports failure by returning -1 rather than throwing, which
            // the check below relies on.
            long index = database.insert("contacts", null,
                    values);
            if (index != -1) {
                contact.setContactId(index);
                retList.add(contact);
            }
        }
        // Marking the transaction successful before endTransaction is what commits the rows;
        // without it endTransaction rolls back every insert.
        database.setTransactionSuccessful();
        database.endTransaction();
        
        CursorUtils.close(database);
        return retList;
    }

    /**
     * Removes the first favourite-list entry whose id equals contactId; when nothing matches, the
     * list is unchanged.
     */
    public static void removeContact(int contactId) {
        for (ContactsItemInfo contact : ContactServiceFacade.getInstance()
                .getFavouriteList()) {
            if (contact.getContactId() == contactId) {
                ContactServiceFacade.getInstance().getFavouriteList().remove(contact);
                // Leaving the for-each loop right after remove is required, because continuing to
                // iterate after a structural change makes the standard fail-fast lists throw
                // ConcurrentModificationException.
                break;
            }
        }
    }

    /**
     * Rebuilds the new-friends cache from the newFriend table. The query sorts by _id descending,
     * but the loop walks the cursor from last to first, so rows are visited in ascending id order:
     * cursor ids 3, 2, 1 are visited as 1, 2, 3. The cache is cleared only when at least one row
     * exists, so an empty table leaves earlier cached entries in place.
     */
    public static void readNewFriends(Context context) {
        
        if (context == null) {
            return;
        }
        
        Cursor cursor = null;
        SQLiteDatabase database = null;
        try {
            TvRcsOpenHelper sqlHelper = new TvRcsOpenHelper(context);
            database = sqlHelper.getReadableDatabase();
            StringBuilder sb = new StringBuilder();
            sb.append("select ")
                    .append("_id")
                    .append(", ")
                    .append("number")
                    .append(", ")
                    .append("fromtype")
                    .append(", ")
                    .append("frompeople")
                    .append(", ")
                    .append("visibility")
                    .append(" from ")
                    .append("newFriend")
                    .append(" order by ")
                    .append("_id")
                    .append(" desc");
            
            if (database != null) {
                LogApi.d("TVRCS_UI", database.isOpen() + "");
                // Returning here still runs the finally block, which closes the cursor and the
                // database.
                if (!database.isOpen()) {
                    return;
                }
                
                cursor = database.rawQuery(sb.toString(), null);
                int count = 0;
                if (cursor.moveToLast()) {
                    LogApi.i("TVRCS_UI", "New Friends -> Enter readNewFriends");
                    ContactsCache.getInstance().clearNewFriends();
                    
                    do {
                        String number = cursor.getString(1); // get number from new friend item.
                        
                        // a visible entry whose number fails the alias check is deleted instead of cached
                        if (!(ContactsCache.getInstance().hasSecondaryAlias(number)) && ((cursor.getInt(4)) == 1)) {
                            deleteNewFriend(context, cursor.getLong(0));
                            // In a do-while loop, continue jumps to the moveToPrevious condition,
                            // so the loop still advances past the deleted row and skips its photo
                            // caching.
                            continue;
                        }
                        
                        ContactsNewFriends cur = new ContactsNewFriends();
                        cur.setId(cursor.getLong(0));
                        cur.setNumber(number);
                        cur.setFromType(cursor.getInt(2));
                        cur.setFromPeople(cursor.getString(3));

                        // Rows with any other visibility are built but neither cached nor counted;
                        // only their photo is cached below.
                        if (cursor.getInt(4) == 1) {
                            cur.setVisibility(1);
                            
                            ContactsCache.getInstance().putNewFriends(cur);
                            
                            count++;
                        }
                        
                        cacheContactPhoto(context, number);
                    } while (cursor.moveToPrevious());
                    
                    LogApi.i("TVRCS_UI", "New Friends -> NewFriendsSize=" + count);
                }
                LogApi.i("TVRCS_UI", "New Friends -> Leave readNewFriends");
            }
        } catch (SQLiteException e) {
            LogApi.e("DBContacts", "queryNewFriends SQLiteException -> " + e.getMessage());
        } finally {
            CursorUtils.close(cursor);
            CursorUtils.close(database);
        }
    }

    /**
     * Deletes the contacts row with this id through the provider and returns true when at least
     * one row was removed. The favourite list and caches are not changed here.
     */
    public static boolean deleteContact(Context context, long index) {
        if (context == null) {
            return false;
        }
        
        int delete = context.getContentResolver().delete(
                TvRcsProvider.contactsUri,
                "_id=?",
                new String[] { Long.toString(index) });
        return (delete > 0) ? true : false;
    }

    /**
     * True when the contacts table has at least one row whose identityid equals number exactly,
     * with no separator removal or normalization. A null context, a null cursor or a
     * SecurityException from the provider gives false.
     */
    public static boolean hasContactPhone(Context context, String number) {
        if (context == null) {
            return false;
        }
        
        Cursor cursor = null;
        try {
            LogApi.d("TVRCS_UI", "Enter selectContactPhone");
            String[] projection = { "_id",
                    "name",
                    "identityid", "portrait",
                    "pinyin" };
            String selection = "identityid=?";
            String[] selectionArgs = new String[] { number };
            cursor = context.getContentResolver().query(
                    TvRcsProvider.contactsUri, projection, selection,
                    selectionArgs, null);
            if (cursor != null) {
                int iCount = cursor.getCount();
                LogApi.d("TVRCS_UI", "iCount=" + iCount);
                LogApi.d("TVRCS_UI", "Leave selectContactPhone");
                if (iCount > 0) {
                    return true;
                }
            }
        } catch (SecurityException e) {
            LogApi.d("TVRCS_UI", "hasContactPhone -> no contact read perssion \n"
                    + e.getMessage());
        } finally {
            CursorUtils.close(cursor);
        }
        return false;
    }

    /**
     * Returns the result of copy() on the match from findContact rather than the object held in
     * the cache, or null when there is no match.
     */
    public static ContactsItemInfo findContactCopy(String phoneNumber) {
        ContactsItemInfo contact = findContact(phoneNumber);
        if (null == contact) {
            return null;
        }
        return contact.copy();
    }

    /**
     * Returns every newFriend row with exactly this number, of any visibility, read from the last
     * cursor row back to the first. Returns null for a null context, a blank number, a closed
     * database or no matching rows.
     */
    public static List readNewFriendsByNumber(Context context, String number) {
        
        if (context == null || ContactUtils.isBlank(number)) {
            return null;
        }
        
        List result = null;
        Cursor cursor = null;
        SQLiteDatabase database = null;
        List<ContactsNewFriends> newFriends = null;
        try {
            TvRcsOpenHelper sqlHelper = new TvRcsOpenHelper(context);
            database = sqlHelper.getReadableDatabase();
            StringBuilder sb = new StringBuilder();
            sb.append("select ")
                    .append("_id")
                    .append(", ")
                    .append("number")
                    .append(", ")
                    .append("fromtype")
                    .append(", ")
                    .append("frompeople")
                    .append(", ")
                    .append("visibility")
                    .append(" from ")
                    .append("newFriend")
                    .append(" where ").append("number")
                    .append("=?");
            
            if (database != null) {
                LogApi.d("TVRCS_UI", database.isOpen() + "");
                if (!database.isOpen()) {
                    return result;
                }
                
                cursor = database.rawQuery(sb.toString(), new String[] { number });
                // moveToLast is false on an empty result, so newFriends stays null and the method
                // returns null.
                if (cursor.moveToLast()) {
                    LogApi.d("TVRCS_UI", "New Friends -> Enter readNewFriendsByNumber");
                    LogApi.d("TVRCS_UI", "New Friends -> Read newFriends Size="
                            + cursor.getCount());
                    newFriends = new ArrayList<ContactsNewFriends>();
                    do {
                        ContactsNewFriends cur = new ContactsNewFriends();
                        cur.setId(cursor.getLong(0));
                        cur.setNumber(cursor.getString(1));
                        cur.setFromType(cursor.getInt(2));
                        cur.setFromPeople(cursor.getString(3));
                        cur.setVisibility(cursor.getInt(4));
                        newFriends.add(cur);
                    } while (cursor.moveToPrevious());
                }
                LogApi.d("TVRCS_UI", "New Friends -> Leave readNewFriendsByNumber");
            }
        } catch (SQLiteException e) {
            LogApi.e("DBContacts", "queryNewFriends SQLiteException -> " + e.getMessage());
        } finally {
            CursorUtils.close(cursor);
            CursorUtils.close(database);
        }
        if (newFriends != null) {
            // ArrayList.clone makes a shallow copy: a new list holding the same friend objects.
            result = (List) ((ArrayList) newFriends).clone();
        }
        return result;
    }

    /**
     * Reloads all contacts. It reads every row in pinyin order and registers each contact's alias,
     * info and photo in ContactsCache. It then hands the list to ContactServiceFacade, rebuilds
     * the pinyin source list and the index, and sends a local QUERY_CONTACTS broadcast. An empty
     * table, a closed database or an SQLiteException before the first row leaves the list and
     * caches empty and sends no broadcast.
     */
    public static void readContacts(Context context) {
        
        if (context == null) {
            return;
        }
        
        // Clearing happens before the database is opened, so a failure below leaves the list and
        // caches empty rather than stale.
        ContactServiceFacade.getInstance().getFavouriteList().clear();
        ContactsCache.getInstance().clearCaches();
        
        Cursor cursor = null;
        SQLiteDatabase database = null;
        List<ContactsItemInfo> lList = null;
        try {
            TvRcsOpenHelper sqlHelper = new TvRcsOpenHelper(context);
            database = sqlHelper.getReadableDatabase();
            StringBuilder sb = new StringBuilder();
            // The case-insensitive pinyin order is the order that findInsertIndex's binary search
            // assumes when contacts are later added or moved.
            sb.append("select ")
                    .append("_id")
                    .append(", ")
                    .append("name")
                    .append(", ")
                    .append("identityid")
                    .append(", ")
                    .append("portrait")
                    .append(", ")
                    .append("pinyin")
                    .append(", ")
                    .append("group_name")
                    .append(", ")
                    .append("is_favourite")
                    .append(" from ")
                    .append("contacts")
                    .append(" order by ")
                    .append("pinyin").append(" COLLATE NOCASE");
            
            if (database != null) {
                LogApi.d("TVRCS_UI", database.isOpen() + "");
                if (!database.isOpen()) {
                    return;
                }
                
                cursor = database.rawQuery(sb.toString(), null);
                List<ContactsItemInfo> contacts = null;
                if (cursor.moveToFirst()) {
                    LogApi.d("TVRCS_UI", "Enter readContacts");
                    LogApi.d("TVRCS_UI", "ContactsSize=" + cursor.getCount());
                    
                    contacts = new LinkedList<ContactsItemInfo>();
                    lList = (List) contacts;
                    
                    do {
                        String phoneNumber = cursor.getString(2);
                        
                        ContactsItemInfo val = new ContactsItemInfo();
                        val.setContactId(cursor.getLong(0));
                        val.setDisplayName(cursor.getString(1));
                        val.setPhones(phoneNumber);
                        val.setEmail(cursor.getString(3));
                        val.setFullPinyin(cursor.getString(4));
                        // group_name and is_favourite are looked up by name. The other columns are
                        // read by their position in the select list, so reordering that list
                        // breaks those reads.
                        val.setName(cursor.getString(cursor.getColumnIndex("group_name")));
                        val.setChecked(cursor.getInt(cursor.getColumnIndex("is_favourite")) == 1);
                        ContactsCache.getInstance().putAlias(
                                val.getPhones(), val.getDisplayName());
                        ContactsCache.getInstance().putInfo(val);
                        
                        cacheContactPhoto(context, phoneNumber);

                        // LinkedList.offer appends the contact and always returns true.
                        boolean flag = ((LinkedList<ContactsItemInfo>) contacts).offer(val);
                        LogApi.d("TVRCS_UI", "store contact cache number , flag= " + flag);
                    } while (cursor.moveToNext());
                }
                LogApi.d("TVRCS_UI", "Leave readContacts");
            }
        } catch (SQLiteException e) {
            LogApi.e("DBContacts", "startAsyncQuery" + e.getMessage());
        } finally {
            CursorUtils.close(cursor);
            CursorUtils.close(database);
        }
        // lList is set only after a first row is read, so this block runs only for a non-empty
        // result.
        if (lList != null) {
            List<ContactsItemInfo> contacts = lList;
            
            ContactServiceFacade.getInstance().setFavouriteIds((LinkedList) contacts);
            LogApi.d("TVRCS_UI", "setALLNativeContacts size=" + contacts.size());
            List<String> list = new ArrayList<String>();
            // Builds one pinyin string per entry of getFavouriteList, as it stands after
            // setFavouriteIds, in list order, and registers each alias again.
            for (ContactsItemInfo contact : ContactServiceFacade
                    .getInstance().getFavouriteList()) {
                list.add(ContactUtils.getPinyin(contact.getDisplayName()));
                ContactsCache.getInstance().putAlias(contact.getPhones(),
                        contact.getDisplayName());
            }
            ContactServiceFacade.getInstance().setSourceList(list);
            ContactServiceFacade.getInstance().rebuildIndex();
            
            // The broadcast is sent only after the list, source list and index are rebuilt, so
            // receivers see the reloaded state.
            Intent intent = new Intent("intent.action.QUERY_CONTACTS");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);    
        }
    }

    /**
     * Puts contact back at its sorted position. It finds the first entry with an equal hashCode,
     * removes contact from the list using equals, and reinserts it at the index findInsertIndex
     * gives for its pinyin. If no entry's hashCode matches, the list is left unchanged.
     */
    public static void refreshContact(ContactsItemInfo contact) {
        for (int i = 0; i < ContactServiceFacade.getInstance()
                .getFavouriteList().size(); i++) {
            ContactsItemInfo item = ContactServiceFacade.getInstance().getFavouriteList()
                    .get(i);
            if (item.hashCode() == contact.hashCode()) {
                ContactServiceFacade.getInstance().getFavouriteList().remove(contact);
                int idx = findInsertIndex(contact.getFullPinyin());
                ContactServiceFacade.getInstance().getFavouriteList().add(idx, contact);
                break;
            }
        }
        
    }

    /**
     * Deletes one newFriend row by id through the provider under the shared lock. Returns false
     * for a null context, a negative id or when no row is deleted. The FLAG_NEW_FRIEND_DELETE flag
     * is stored before the delete and stays even when nothing is deleted. readNewFriends calls
     * this for the rows it drops.
     */
    public static boolean deleteNewFriend(Context context, long index) {
        
        if (context == null) {
            return false;
        }
        
        if (index < 0) {
            return false;
        }
        
        LogApi.i("TVRCS_UI", "New Friends -> delete new friend, id=" + index);
        AppPreferences preferences = AppPreferences.getPreferences(context,
                "FINDNEWFRIENDS");
        preferences.putString("FLAG_NEW_FRIEND_OP_TYPE", "FLAG_NEW_FRIEND_DELETE");
        
        int delete;
        synchronized (newFriendLock) {
            delete = context.getContentResolver().delete(
                TvRcsProvider.newFriendUri,
                "_id=?",
                new String[] { Long.toString(index) });
        }
        if (delete <= 0) {
            LogApi.i("TVRCS_UI", "New Friends -> delete failed!");
            return false;
        }
        
        LogApi.i("TVRCS_UI", "New Friends -> delete done!");
        return true;
    }

    /**
     * Writes all contact fields to the row with the contact's id, then re-sorts the contact in the
     * favourite list. The updated-row count is passed to moveContact as position, so with one row
     * updated the scan starts at index 0 and covers the whole list. Returns false, leaving the
     * list alone, when no row is updated.
     */
    public static boolean updateContact(Context context, ContactsItemInfo contact) {
        boolean result = false;
        
        if (context == null || contact == null) {
            return result;
        }
        
        ContentValues values = new ContentValues();
        values.put("name", contact.getDisplayName());
        values.put("identityid", contact.getPhones());
        values.put("portrait", contact.getEmail());
        values.put("pinyin", contact.getFullPinyin());
        values.put("group_name", contact.getName());
        values.put("is_favourite", contact.isChecked() ? 1 : 0);
        long id = contact.getContactId();
        int updateReslut = context.getContentResolver().update(
                TvRcsProvider.contactsUri, values, "_id=?",
                new String[] { String.valueOf(id) });
        
        if (updateReslut <= 0) {
            return result;
        }
        
        moveContact(updateReslut, contact);
        result = true;
        
        return result;
    }

    /**
     * Rewrites every column of the newFriend row with the friend's id, under the shared lock.
     * Returns false for a null context, a negative id or when no row is updated. No cache is
     * changed here.
     */
    public static boolean updateNewFriend(Context context, ContactsNewFriends friend) {
        boolean result = false;
        
        if (context == null) {
            return result;
        }
        
        long index = friend.getId();
        if (index < 0) {
            return result;
        }
        
        LogApi.i("TVRCS_UI", "New Friends -> update new friend, id=" + index);
        AppPreferences preferences = AppPreferences.getPreferences(context,
                "FINDNEWFRIENDS");
        preferences.putString("FLAG_NEW_FRIEND_OP_TYPE", "FLAG_NEW_FRIEND_UPDATE");
        
        ContentValues values = new ContentValues();
        values.put("number", friend.getNumber());
        values.put("fromtype", friend.getFromType());
        values.put("frompeople", friend.getFromPeople());
        values.put("visibility", friend.getVisibility());
        int updateReslut = 0;
        synchronized (newFriendLock) {
            updateReslut = context.getContentResolver().update(
                    TvRcsProvider.newFriendUri, values, "_id=?",
                    new String[] { Long.toString(index) });
        }
        if (updateReslut <= 0) {
            LogApi.i("TVRCS_UI", "New Friends -> update failed!");
            return result;
        }
        
        LogApi.i("TVRCS_UI", "New Friends -> update done!");
        result = true;
        return result;
    }

    /**
     * Plain ContactsCache.getInfo lookup, used by findContact when the contact service is
     * disabled.
     */
    private static ContactsItemInfo lookForContact(String phoneNumber) {
        LogApi.d("TVRCS_UI", "lookForIndex number = " + phoneNumber);
        if (phoneNumber == null) {
            return null;
        }
        return ContactsCache.getInstance().getInfo(phoneNumber);
    }

    /**
     * Stores, in ContactsCache under this number, the bitmap that BitmapUtil.applyDefaultMask
     * returns for the number's photo. Nothing is cached when ContactApi has no Phone for the
     * number, or its photo is null or already recycled, since a recycled bitmap cannot be drawn.
     */
    private static void cacheContactPhoto(Context context, String phoneNumber) {
    	{
    		Phone phoneObj = ContactApi.getPhone(phoneNumber);
            if (null == phoneObj)
            {
            	return;
            }
            else
            {
            	Bitmap rawBitmap = phoneObj.getPhoto(context);
                if (null == rawBitmap 
                		|| rawBitmap.isRecycled())
                {
                	return;
                }
                else
                {
                	Bitmap bitmap = BitmapUtil.applyDefaultMask(rawBitmap);
                	LogApi.i("Contact", "The number is " + phoneNumber + ", and bitmap is set mask");
                    ContactsCache.getInstance().putBitmap(phoneNumber, bitmap);
                }
            }
        }
    }

    /**
     * Exact ContactsCache lookup, used by findContact when the contact service is enabled.
     */
    private static ContactsItemInfo lookForContactMatchAll(String phoneNumber) {
        LogApi.d("TVRCS_UI", "lookForIndexMatchAll number = "+ phoneNumber);
        if (phoneNumber == null) {
            return null;
        }

        return ContactsCache.getInstance().getInfoExact(phoneNumber);
    }

    // binary search for the position after the last entry with an equal pinyin
    private static int findInsertIndex(String item) {
        // Returns an index from 0 to size. A larger item sets low to mid + 1 and a smaller one
        // sets high to mid - 1. On an equal match, low steps forward until the next element
        // differs, and the index just after the run of equals is returned. Example with pinyins
        // [a, b, b, c] and item b: mid 1 is equal and the next is b, so low becomes 1. Then mid 2
        // is equal and the next is c, so 3 is returned. An empty list gives 0.
        int low, mid, high;
        low = 0;
        high = ContactServiceFacade.getInstance().getFavouriteList().size() - 1;
        
        while (low <= high) {
            mid = (low + high) / 2;
            String str = ContactServiceFacade.getInstance().getFavouriteList()
                    .get(mid).getFullPinyin();
            if (item.compareToIgnoreCase(str) < 0) {
                high = mid - 1;
            } else if (item.compareToIgnoreCase(str) > 0) {
                low = mid + 1;
                
            } else if (item.compareToIgnoreCase(str) == 0) {
                // When the equal match is the last element, the item goes at the end of the list.
                if ((mid+1) > (ContactServiceFacade.getInstance().getFavouriteList()
                        .size() - 1)) {
                    low = mid + 1;
                    break;
                }
                String str2 = ContactServiceFacade.getInstance().getFavouriteList()
                        .get(mid + 1).getFullPinyin();
                if (item.compareToIgnoreCase(str2) != 0) {
                    low = mid + 1;
                    break;
                }
                low++;
            }
        }
        
        return low;
    }
}
