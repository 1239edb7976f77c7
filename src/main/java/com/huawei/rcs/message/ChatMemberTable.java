/*
 * Static helpers that read and write group-chat member rows through the message ContentProvider at
 * CONTENT_URI, plus converters from MTC role and status codes to the constants declared here.
 * Inserts go through addChatMemberValues, which normalizes the rcs id with
 * MessageTable.adjustNumber. Address lookups and rcs-id deletes normalize the same way, so stored
 * and queried ids compare alike. Thread-wide deletes use the thread/<id> sub-URI and single-row
 * updates use the <id> sub-URI. The one instance method registers an observer on CONTENT_URI and
 * its descendants, so changes to any member row reach the listener.
 */
package com.huawei.rcs.message;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.message.provider.MessageProvider;
import com.huawei.rcs.system.SysApi;

public class ChatMemberTable
{

    public static final int CONF_INFO_STA_DEL = 2;
    public static final int CONF_INFO_STA_FULL = 0;
    public static final int CONF_INFO_STA_INVALID = -1;
    public static final int CONF_INFO_STA_PARTIAL = 1;
    /**
     * Assigned in the static block at the end, from MessageProvider.BASE_URI plus the chatmember
     * segment.
     */
    public static final Uri CONTENT_URI;
    public static final String ID = "_id";
    public static final String NICKNAME = "nickname";
    /**
     * Member status values stored in the status column. convertMTCStatusToSAStatus yields 1 to 6
     * for MTC codes 0 to 5, and DEFAULT for any other code.
     */
    public static final int PARTCP_STATUS_CONNED = 1;
    public static final int PARTCP_STATUS_DEFAULT = 0;
    public static final int PARTCP_STATUS_DELETED = 3;
    public static final int PARTCP_STATUS_DISCED = 2;
    public static final int PARTCP_STATUS_DISCING = 5;
    public static final int PARTCP_STATUS_PENDING = 4;
    public static final int PARTCP_STATUS_REJECTED = 6;
    public static final String RCS_ID = "rcs_id";
    public static final String ROLE = "role";
    /**
     * Role values stored in the role column. Only 1 and 2 pass through
     * convertMTCPartpRoleToSAPartpRole unchanged; any other input becomes NONE.
     */
    public static final int ROLE_INITIATOR = 2;
    public static final int ROLE_NONE = 0;
    public static final int ROLE_PARTICIPANT = 1;
    public static final String STATUS = "status";
    public static final String TABLE = "rcs_group_members";
    public static final String THREAD_ID = "thread_id";
    /**
     * Column order of every cursor the query methods return, so index 0 is _id and index 5 is
     * status.
     */
    static final String projection[] = {
        "_id", "thread_id", "rcs_id", "nickname", "role", "status"
    };

    public ChatMemberTable()
    {
    }

    /**
     * Routes the values through a GroupMember and addChatMemberValues, so the rcs id gets the same
     * adjustNumber normalization as every other path. Returns the URI the provider gives for the
     * new row.
     */
    public static Uri addChatMember(ContentResolver contentresolver, long threadId, long memberId, String nickname, String rcsId, int role, int status)
    {
        GroupMember groupmember = new GroupMember();
        groupmember.setThreadId(threadId);
        groupmember.setRcsId(rcsId);
        groupmember.setRole(role);
        groupmember.setStatus(status);
        groupmember.setNickname(nickname);
        ContentValues contentvalues = addChatMemberValues(groupmember);
        return contentresolver.insert(CONTENT_URI, contentvalues);
    }

    /**
     * Returns null for a null member. Otherwise it returns five columns and leaves _id out, so the
     * provider assigns it.
     */
    public static ContentValues addChatMemberValues(GroupMember groupmember)
    {
        ContentValues contentvalues;
        if(groupmember != null)
        {
            contentvalues = new ContentValues();
            String s = MessageTable.adjustNumber(groupmember.getRcsId());
            contentvalues.put("thread_id", Long.valueOf(groupmember.getThreadId()));
            contentvalues.put("nickname", groupmember.getNickname());
            contentvalues.put("rcs_id", s);
            contentvalues.put("role", Integer.valueOf(groupmember.getRole()));
            contentvalues.put("status", Integer.valueOf(groupmember.getStatus()));
        } else
        {
            contentvalues = null;
        }
        return contentvalues;
    }

    /**
     * Maps MTC role 1 to PARTICIPANT and 2 to INITIATOR. Every other value, e.g. 0 or 7, becomes
     * ROLE_NONE.
     */
    public static int convertMTCPartpRoleToSAPartpRole(int i)
    {
        int role;
        switch(i)
        {
        case 1:
            role = 1;
            break;

        case 2:
            role = 2;
            break;

        default:
            role = 0;
            break;
        }
        return role;
    }

    /**
     * Shifts each MTC status from 0 to 5 up by one: 0 gives CONNED (1) and 3 gives PENDING (4).
     * Values outside that range, e.g. -1 or 6, give DEFAULT (0).
     */
    public static int convertMTCStatusToSAStatus(int i)
    {
        int status;
        switch(i)
        {
        case 0:
            status = 1;
            break;

        case 1:
            status = 2;
            break;

        case 2:
            status = 3;
            break;

        case 3:
            status = 4;
            break;

        case 4:
            status = 5;
            break;

        case 5:
            status = 6;
            break;

        default:
            status = 0;
            break;
        }
        return status;
    }

    /**
     * Deletes through the thread sub-URI, e.g. .../chatmember/thread/7 for thread 7, with no
     * selection. Returns the count of rows the provider reports removed.
     */
    public static int deleteByThreadId(ContentResolver contentresolver, long l)
    {
        Uri uri = Uri.withAppendedPath(CONTENT_URI, (new StringBuilder()).append("thread/").append(l).toString());
        return contentresolver.delete(uri, null, null);
    }

    public static int deleteMemberByRcsUri(ContentResolver contentresolver, long l, String s)
    {
        // Normalized the same way as on insert, so the literal matches the stored rcs_id.
        String s1 = MessageTable.adjustNumber(s);
        Uri uri = Uri.withAppendedPath(CONTENT_URI, (new StringBuilder()).append("thread/").append(l).toString());
        // Quotes are doubled so the value stays inside the SQL literal
        String s2 = (new StringBuilder()).append("rcs_id='").append(String.valueOf(s1).replace("'", "''")).append("'").toString();
        return contentresolver.delete(uri, s2, null);
    }

    public static int deleteMemberByRecordId(ContentResolver contentresolver, long l, long l1)
    {
        Uri uri = Uri.withAppendedPath(CONTENT_URI, (new StringBuilder()).append("thread/").append(l).toString());
        // The record id is a long, which cannot contain a quote, so it is written bare with no
        // escaping.
        String s = (new StringBuilder()).append("_id = ").append(l1).toString();
        return contentresolver.delete(uri, s, null);
    }

    /**
     * Builds a SQL condition on column s for address s1, or null when s1 is empty. An adjusted
     * address shorter than getMaxUriLenForCmp becomes an exact match, e.g. ab'c gives rcs_id =
     * 'ab''c'. A longer one becomes LIKE '%' plus the getOnlyUri result, so any stored value
     * ending in that text matches.
     */
    protected static String getWhereByAddress(String s, String s1)
    {
        String s2;
        if(TextUtils.isEmpty(s1))
            s2 = null;
        else
        {
            String s3 = MessageTable.adjustNumber(s1);
            // Long addresses are matched by their trailing part only
            if(s3.length() >= SysApi.PhoneUtils.getMaxUriLenForCmp())
            {
                s2 = (new StringBuilder()).append(s).append(" LIKE ").append("'").append('%').append(String.valueOf(SysApi.PhoneUtils.getOnlyUri(s3)).replace("'", "''")).append("'").toString();
            } else
            {
                s2 = (new StringBuilder()).append(s).append(" = ").append("'").append(s3.replace("'", "''")).append("'").toString();
            }
            LogApi.d("ChatMemberTable", "getWhereByAddress where = " + s2);
        }
        return s2;
    }

    public static Cursor queryByAddress(ContentResolver contentresolver, long l, String s)
    {
        // The thread condition and the address condition are joined with and, so only members of
        // thread l are searched.
        String s1 = getWhereByAddress("rcs_id", s);
        String s2 = (new StringBuilder()).append("thread_id='").append(l).append("'").toString();
        String s3 = new StringBuilder(String.valueOf(s2)).append(" and ").append(s1).toString();
        return contentresolver.query(CONTENT_URI, projection, s3, null, null);
    }

    public static Cursor queryByThreadId(ContentResolver contentresolver, long l)
    {
        String s = new StringBuilder("thread_id='").append(l).append("'").toString();
        return contentresolver.query(CONTENT_URI, projection, s, null, null);
    }

    public static int udpateChatMemberDisplayName(ContentResolver contentresolver, long l, String s)
    {
        // Targets the row URI made by appending l, e.g. .../chatmember/42, with a one-column
        // update. Returns the number of rows updated.
        Uri uri = Uri.withAppendedPath(CONTENT_URI, String.valueOf(l));
        ContentValues contentvalues = new ContentValues(1);
        contentvalues.put("nickname", s);
        return contentresolver.update(uri, contentvalues, null, null);
    }

    public static int udpateChatMemberRole(ContentResolver contentresolver, long l, int i)
    {
        // Same row-URI form as udpateChatMemberDisplayName, but writes only the role column.
        Uri uri = Uri.withAppendedPath(CONTENT_URI, String.valueOf(l));
        ContentValues contentvalues = new ContentValues(1);
        contentvalues.put("role", Integer.valueOf(i));
        return contentresolver.update(uri, contentvalues, null, null);
    }

    public static int udpateChatMemberStatus(ContentResolver contentresolver, long l, int i)
    {
        // Same row-URI form as udpateChatMemberDisplayName, but writes only the status column.
        Uri uri = Uri.withAppendedPath(CONTENT_URI, String.valueOf(l));
        ContentValues contentvalues = new ContentValues(1);
        contentvalues.put("status", Integer.valueOf(i));
        return contentresolver.update(uri, contentvalues, null, null);
    }

    /**
     * Does nothing for a null listener. The no-argument Handler binds to the calling thread's
     * Looper, so that thread must have one and it receives the callbacks. Passing true for
     * descendants lets notifications on sub-URIs such as thread/7 reach the listener too.
     */
    public void registerChatMemberObserver(ContentResolver contentresolver, MemberChangeListener memberchangelistener)
    {
        if(memberchangelistener != null)
        {
            ContentObserver contentobserver = new ChatMemberObserver(this, new Handler(), memberchangelistener);
            contentresolver.registerContentObserver(CONTENT_URI, true, contentobserver);
            Log.i("ConversationEntry", "Register Info Observer.");
        }
    }

    static 
    {
        // Runs at class load, before any static method can use CONTENT_URI.
        CONTENT_URI = Uri.withAppendedPath(MessageProvider.BASE_URI, "chatmember");
    }

}
