/*
 * Wraps the chat table behind static calls that build a selection or ContentValues and pass them
 * to a ContentResolver at CONTENT_URI. Inserts return the Uri the provider gives for the new row,
 * and updates and the delete return the number of rows changed. The query methods return the raw
 * Cursor, which the caller must close; loadGroups, behind the two getAllGroupInfo methods, reads
 * and closes its own. Most thread-keyed reads and writes add "type<>?" bound to CUSTOM, so a
 * custom chat sharing a thread id with a group chat is left alone. Custom rows are reached through
 * methods that bind type=? to CUSTOM, or that match other columns with no type test.
 */
package com.huawei.rcs.message;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.rcs.message.provider.MessageProvider;

import java.util.HashMap;

/**
 * The group, mass and custom chats (rcs_group_chat), one row per chat. thread_id is the thread of
 * the chat's messages in the group message table. Group chats have type 1 (joined on an
 * invitation) or 2 (started here); custom chats have type 4 and keep their extra text in name and
 * their kind in chat_uri.
 */
public class GroupChatTable {

    /**
     * Every insert, query, update and delete in this class goes to this one provider path, so they
     * all work on the same rows.
     */
    public static final Uri CONTENT_URI = Uri.withAppendedPath(MessageProvider.BASE_URI, "chatgroup");

    public static final int TYPE_CUSTOM = 4;

    /**
     * A single placeholder bound to the thread id as a string. The update path and queryByThreadId
     * append " AND type<>?" to it, while deleteByThreadId uses it bare.
     */
    private static final String BY_THREAD = "thread_id=?";

    /**
     * Selection arguments are strings, so the custom type is bound in its text form, "4", wherever
     * a selection tests type.
     */
    private static final String CUSTOM = String.valueOf(TYPE_CUSTOM);

    /**
     * The custom chat's extra text goes in name and its kind in chat_uri, the column that
     * queryCustomEntry later matches a kind against.
     */
    public static Uri addExtChatCustomEntry(ContentResolver resolver, String name, long threadId, long date,
            String chatUri, int status, int isDispInChatList) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("thread_id", threadId);
        values.put("date", date);
        values.put("chat_uri", chatUri);
        values.put("status", status);
        values.put("is_disp_in_chat_list", isDispInChatList);
        // The type is fixed here rather than taken from the caller, so every row this method adds
        // is a custom chat and is hidden from the type<>4 lookups.
        values.put("type", TYPE_CUSTOM);
        return resolver.insert(CONTENT_URI, values);
    }

    /**
     * Writes one column per argument, type included, so the caller chooses 1 or 2. chair_man,
     * my_display_name and server_subject are not set here; they are written later through their
     * udpate methods.
     */
    public static Uri addExtChatGroupEntry(ContentResolver resolver, String ownerAddr, long threadId, long scGroupId,
            String globalGroupId, String chatUri, long date, String name, String subject, int type, int status,
            int isSavedToContact, int isDispInChatList, String conversationId, String contributionId,
            String replyToContributionId, int groupType) {
        ContentValues values = new ContentValues();
        values.put("owner_addr", ownerAddr);
        values.put("thread_id", threadId);
        values.put("sc_group_id", scGroupId);
        values.put("global_group_id", globalGroupId);
        values.put("chat_uri", chatUri);
        values.put("date", date);
        values.put("name", name);
        values.put("subject", subject);
        values.put("type", type);
        values.put("status", status);
        values.put("is_saved_to_contact", isSavedToContact);
        values.put("is_disp_in_chat_list", isDispInChatList);
        values.put("conversation_id", conversationId);
        values.put("contribution_id", contributionId);
        values.put("reply_to_contribution_id", replyToContributionId);
        values.put("group_type", groupType);
        return resolver.insert(CONTENT_URI, values);
    }

    /**
     * There is no type test, so the group chat and any custom chat with this thread id are both
     * removed; returns 0 when no row matched.
     */
    public static int deleteByThreadId(ContentResolver resolver, long threadId) {
        return resolver.delete(CONTENT_URI, BY_THREAD, new String[] {String.valueOf(threadId)});
    }

    /**
     * The group chats shown in the chat list, by thread id.
     */
    public static HashMap getAllGroupInfoDispInChatList() {
        // The "?" is bound to CUSTOM in loadGroups, so custom chats never appear here even when
        // their display flag is 1.
        return loadGroups("is_disp_in_chat_list=1 AND type<>?");
    }

    /**
     * The group chats saved to the contacts, by thread id.
     */
    public static HashMap getAllGroupInfoSaveInContact() {
        return loadGroups("is_saved_to_contact=1 AND type<>?");
    }

    /**
     * The chats that selection picks, its one parameter the custom chats' type.
     */
    private static HashMap loadGroups(String selection) {
        // Keyed by thread id: if two rows share a thread id, the row the cursor returns later
        // replaces the earlier one in the map.
        HashMap<Long, ChatGroupEntry> groups = new HashMap<Long, ChatGroupEntry>();
        // Uses the shared MessageTable.contentResolver rather than a parameter, so it must be set
        // before these lookups run. A null cursor yields an empty map.
        Cursor cursor = MessageTable.contentResolver.query(CONTENT_URI, null, selection, new String[] {CUSTOM},
                null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    ChatGroupEntry entry = new ChatGroupEntry();
                    // MessageTable fills the entry's fields, thread id included, from the cursor's
                    // current row; the map key taken next depends on that.
                    MessageTable.getInstance().fillGroupEntry(cursor, entry);
                    groups.put(Long.valueOf(entry.getThreadId()), entry);
                }
            } finally {
                // Closing in finally releases the cursor even when filling an entry throws.
                cursor.close();
            }
        }
        return groups;
    }

    /**
     * The local name of the group chat of a thread, or null.
     */
    public static String getChatGroupNameByThreadId(Context context, long threadId) {
        ChatGroupEntry entry = getGroupChatEntryByThreadId(context, threadId);
        return entry == null ? null : entry.getName();
    }

    /**
     * The lookup goes through the MessageTable singleton instead of a query in this class.
     */
    public static ChatGroupEntry getGroupChatEntryByThreadId(Context context, long threadId) {
        return MessageTable.getInstance().getChatGroupEntryByThreadId(threadId);
    }

    public static Cursor queryByChatUri(ContentResolver resolver, String chatUri) {
        // Matches chat_uri with no type test, so a custom chat whose kind equals chatUri is
        // returned along with the group chats.
        return resolver.query(CONTENT_URI, null, "chat_uri=?", new String[] {chatUri}, null);
    }

    /**
     * myAddress names the local user the chat belongs to; this store holds one user's chats.
     */
    public static Cursor queryByConversationId(ContentResolver resolver, String conversationId, String myAddress) {
        // There is no type test here, unlike queryByThreadId, so rows of any type with this
        // conversation id are returned.
        return resolver.query(CONTENT_URI, null, "conversation_id=?", new String[] {conversationId}, null);
    }

    /**
     * myAddress names the local user the chat belongs to; this store holds one user's chats.
     */
    public static Cursor queryByGlobalGroupId(ContentResolver resolver, String globalGroupId, String myAddress) {
        return resolver.query(CONTENT_URI, null, "global_group_id=?", new String[] {globalGroupId}, null);
    }

    public static Cursor queryByGroupName(ContentResolver resolver, String name) {
        // Matches name exactly and excludes custom chats, whose name column holds their extra text
        // rather than a group name.
        return resolver.query(CONTENT_URI, null, "name=? AND type<>?", new String[] {name, CUSTOM}, null);
    }

    public static Cursor queryByScGroupId(ContentResolver resolver, long scGroupId) {
        // The long id is bound as its decimal string, so 1001 becomes "1001"; there is no type
        // test.
        return resolver.query(CONTENT_URI, null, "sc_group_id=?", new String[] {String.valueOf(scGroupId)}, null);
    }

    public static Cursor queryByThreadId(ContentResolver resolver, long threadId) {
        // For thread 12 the arguments are {"12", "4"}, which gives the group chat of thread 12 but
        // never a custom chat of that thread.
        return resolver.query(CONTENT_URI, null, BY_THREAD + " AND type<>?",
                new String[] {String.valueOf(threadId), CUSTOM}, null);
    }

    /**
     * The custom chat of one kind, or all custom chats for a null kind.
     */
    public static Cursor queryCustomEntry(ContentResolver resolver, String kind) {
        // A null kind lists every custom chat, newest date first. With a kind, chat_uri must also
        // equal it, and no sort order is requested.
        if (kind == null) {
            return resolver.query(CONTENT_URI, null, "type=?", new String[] {CUSTOM}, "date DESC");
        }
        return resolver.query(CONTENT_URI, null, "type=? AND chat_uri=?", new String[] {CUSTOM, kind}, null);
    }

    public static int udpateChatGroupChairMan(ContentResolver resolver, long threadId, String chairMan) {
        // Each single-column udpate method routes through updateColumn and update, so it changes
        // only the non-custom rows of the thread and returns how many rows changed.
        return updateColumn(resolver, threadId, "chair_man", chairMan);
    }

    public static int udpateChatGroupIsDispInChatList(ContentResolver resolver, long threadId, int isDispInChatList) {
        return updateColumn(resolver, threadId, "is_disp_in_chat_list", isDispInChatList);
    }

    public static int udpateChatGroupIsSavedToContact(ContentResolver resolver, long threadId, int isSavedToContact) {
        return updateColumn(resolver, threadId, "is_saved_to_contact", isSavedToContact);
    }

    public static int udpateChatGroupMyDispName(ContentResolver resolver, long threadId, String myDispName) {
        return updateColumn(resolver, threadId, "my_display_name", myDispName);
    }

    public static int udpateChatGroupStatus(ContentResolver resolver, long threadId, int status) {
        return updateColumn(resolver, threadId, "status", status);
    }

    public static int udpateChatGroupSubject(ContentResolver resolver, long threadId, String subject) {
        return updateColumn(resolver, threadId, "subject", subject);
    }

    public static int udpateContributionId(ContentResolver resolver, long threadId, String contributionId) {
        return updateColumn(resolver, threadId, "contribution_id", contributionId);
    }

    public static int udpateConversationId(ContentResolver resolver, long threadId, String conversationId) {
        return updateColumn(resolver, threadId, "conversation_id", conversationId);
    }

    public static int udpateGlobalGroupId(ContentResolver resolver, long threadId, String chatUri,
            String globalGroupId) {
        // Both columns go in one ContentValues, so the chat URI and the global group id change in
        // a single update call rather than two.
        ContentValues values = new ContentValues();
        values.put("chat_uri", chatUri);
        values.put("global_group_id", globalGroupId);
        return update(resolver, threadId, values);
    }

    public static int udpateGroupChatUri(ContentResolver resolver, long threadId, String chatUri) {
        return updateColumn(resolver, threadId, "chat_uri", chatUri);
    }

    public static int udpateGroupName(ContentResolver resolver, long threadId, String name) {
        return updateColumn(resolver, threadId, "name", name);
    }

    public static int udpateReplyToContributionId(ContentResolver resolver, long threadId,
            String replyToContributionId) {
        return updateColumn(resolver, threadId, "reply_to_contribution_id", replyToContributionId);
    }

    public static int udpateScGroupId(ContentResolver resolver, long threadId, long scGroupId) {
        // Builds its own ContentValues because updateColumn has only String and int overloads, and
        // sc_group_id is a long.
        ContentValues values = new ContentValues();
        values.put("sc_group_id", scGroupId);
        return update(resolver, threadId, values);
    }

    public static int udpateServerChatGroupSubject(ContentResolver resolver, long threadId, String serverSubject) {
        return updateColumn(resolver, threadId, "server_subject", serverSubject);
    }

    /**
     * Gives the chat stored as row recordId its thread id; a new group chat takes its row id as
     * its thread.
     */
    public static int udpateThreadId(ContentResolver resolver, long recordId, long threadId) {
        // Keys on _id rather than thread_id, because the row's thread id is the value being set.
        // There is no type test here.
        ContentValues values = new ContentValues();
        values.put("thread_id", threadId);
        return resolver.update(CONTENT_URI, values, "_id=?", new String[] {String.valueOf(recordId)});
    }

    public static int UpdateOwnerByChatUri(ContentResolver resolver, String chatUri, String owner) {
        ContentValues values = new ContentValues();
        values.put("owner_addr", owner);
        // Selects by chat_uri with no type test, so every row holding this chat URI, custom rows
        // included, gets the new owner.
        return resolver.update(CONTENT_URI, values, "chat_uri=?", new String[] {chatUri});
    }

    public static int updateCustomEntry(ContentResolver resolver, String name, long threadId, long date,
            String chatUri, int status, int isDispInChatList) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("date", date);
        values.put("chat_uri", chatUri);
        values.put("status", status);
        values.put("is_disp_in_chat_list", isDispInChatList);
        // The mirror of update: only type 4 rows of the thread are changed, and their thread_id
        // and type stay as they are.
        return resolver.update(CONTENT_URI, values, "type=? AND thread_id=?",
                new String[] {CUSTOM, String.valueOf(threadId)});
    }

    /**
     * Overloaded on the value's type, so put stores a String here and an Integer in the int
     * version.
     */
    private static int updateColumn(ContentResolver resolver, long threadId, String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        return update(resolver, threadId, values);
    }

    private static int updateColumn(ContentResolver resolver, long threadId, String column, int value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        return update(resolver, threadId, values);
    }

    /**
     * Every thread-keyed udpate method except udpateThreadId uses this path. For threadId 12 the
     * selection is "thread_id=? AND type<>?" with {"12", "4"}, and the count is 0 when the thread
     * has only a custom chat or no chat at all.
     */
    private static int update(ContentResolver resolver, long threadId, ContentValues values) {
        return resolver.update(CONTENT_URI, values, BY_THREAD + " AND type<>?",
                new String[] {String.valueOf(threadId), CUSTOM});
    }
}
