package com.huawei.rcs.confserver;

import android.os.Handler;
import android.os.Looper;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.message.ChatManagerCallback;
import com.huawei.sci.SciCfg;
import com.huawei.xs.widget.base.util.CountryCodeUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the operator's conference (group chat) server, which the IMS engine reaches and which
 * can't be had. It keeps each group chat in memory: its server id, global group id, chat URI,
 * subject, chairman and members, the user logged in
 * (LoginApi) making each request. It answers on a later turn of the main looper through the message
 * layer's callback, as the engine reports the server's answers: a group started, rejoined or whose
 * invitation is accepted is active (onGroupChatCreated, then onGroupChatPartpEnter for each other
 * member), or not found; members added or removed (onGroupChatPartpEnter / PartpAddOk / AddFailed,
 * onGroupChatPartpLeave / PartpRemoveOk / RemoveFailed); the subject changed (onGroupSubjectModifyStat,
 * onGroupChatSubjectChange); a text to the group taken (onGroupChatSendMsgOk) or refused where the
 * sender is not a member of a group the server keeps. A member who leaves is dropped; the group goes
 * when the chairman ends it or its last member leaves. Groups are known to this process only; the
 * far side sees a group's members through members(globalGroupId).
 */
public class ConferenceServer {

    private static final String TAG = "ConferenceServer";

    private static final Map<Long, Group> groups = new LinkedHashMap<Long, Group>();

    private static long lastId = 0;

    private static ChatManagerCallback client;

    private static final class Group {
        long id;
        String globalGroupId;
        String chatUri;
        String conversationId;
        String contributionId;
        String subject;
        String chairman;
        /** Member URI or number by its user part. */
        final Map<String, String> members = new LinkedHashMap<String, String>();
    }

    private ConferenceServer() {
    }

    /** The message layer that the engine reports the server's answers to. */
    public static synchronized void setClient(ChatManagerCallback callback) {
        client = callback;
    }

    /**
     * The user part of a URI or number without the app's country code: with "+86",
     * "sip:+8613800000001@ims" and "13800000001" give "13800000001".
     */
    static String user(String uri) {
        String user = SciCfg.getUriUserPart(uri);
        String code = CountryCodeUtil.getLocalCountryCode();
        return user.startsWith(code) ? user.substring(code.length()) : user;
    }

    private static String me() {
        return LoginApi.getCurUserName();
    }

    private static void answer(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }

    private static Group byGlobalId(String globalGroupId, String chatUri) {
        for (Group group : groups.values()) {
            if ((globalGroupId != null && globalGroupId.equals(group.globalGroupId))
                    || (chatUri != null && chatUri.equals(group.chatUri))) {
                return group;
            }
        }
        return null;
    }

    private static Group member(long id) {
        Group group = groups.get(id);
        return group != null && group.members.containsKey(user(me())) ? group : null;
    }

    private static void join(Group group, String uri) {
        group.members.put(user(uri), uri);
    }

    /** Tells the client that the group is active for it and who else is in it. */
    private static void active(final Group group) {
        final ChatManagerCallback to = client;
        final List<String> others = new ArrayList<String>();
        for (String member : group.members.values()) {
            if (!user(member).equals(user(me()))) {
                others.add(member);
            }
        }
        answer(new Runnable() {
            @Override
            public void run() {
                to.onGroupChatCreated(group.id, group.id, group.globalGroupId, group.chatUri, group.conversationId,
                        group.contributionId, null);
                for (String uri : others) {
                    to.onGroupChatPartpEnter(group.id, group.id, uri, null);
                }
            }
        });
    }

    /**
     * A new group of the user and these members, under the global id given (one is made when null),
     * or, where the global id or chat URI names a group the server keeps, that group rejoined by the
     * user. With create false an unknown group is not found.
     */
    public static synchronized void start(String subject, String globalGroupId, String chatUri, String[] members,
            String conversationId, String contributionId, boolean create) {
        Group group = byGlobalId(globalGroupId, chatUri);
        if (group == null && !create) {
            notFound(globalGroupId, conversationId);
            return;
        }
        if (group == null) {
            group = new Group();
            group.id = ++lastId;
            group.globalGroupId = globalGroupId != null ? globalGroupId : java.util.UUID.randomUUID().toString();
            group.chatUri = "sip:conf-" + group.id + "@ims";
            group.conversationId = conversationId;
            group.contributionId = contributionId;
            group.subject = subject;
            group.chairman = me();
            groups.put(group.id, group);
            LogApi.d(TAG, "group " + group.id + " started: " + group.globalGroupId);
            for (int i = 0; members != null && i < members.length; i++) {
                join(group, members[i]);
            }
        }
        join(group, me());
        active(group);
    }

    /** The user accepts an invitation to the group of this global id. */
    public static synchronized void accept(String globalGroupId, String conversationId) {
        Group group = byGlobalId(globalGroupId, null);
        if (group == null) {
            notFound(globalGroupId, conversationId);
            return;
        }
        join(group, me());
        active(group);
    }

    private static void notFound(final String globalGroupId, final String conversationId) {
        final ChatManagerCallback to = client;
        LogApi.d(TAG, "no group " + globalGroupId);
        answer(new Runnable() {
            @Override
            public void run() {
                to.onGroupChatNotFound(0, 404, globalGroupId, conversationId);
            }
        });
    }

    /** Members invited into the group by one of its members. */
    public static synchronized void addMembers(long id, String[] members) {
        final Group group = member(id);
        final ChatManagerCallback to = client;
        final List<String> added = new ArrayList<String>();
        final List<String> refused = new ArrayList<String>();
        for (String uri : members) {
            if (group == null || group.members.containsKey(user(uri))) {
                refused.add(uri);
            } else {
                join(group, uri);
                added.add(uri);
            }
        }
        answer(new Runnable() {
            @Override
            public void run() {
                for (String uri : refused) {
                    to.onGroupChatPartpAddFailed(id, id, uri, group == null ? 404 : 409);
                }
                for (String uri : added) {
                    to.onGroupChatPartpEnter(id, id, uri, null);
                }
                if (!added.isEmpty()) {
                    to.onGroupChatPartpAddOk(id, id, 0);
                }
            }
        });
    }

    /** Members put out of the group by its chairman. */
    public static synchronized void removeMembers(long id, String[] members) {
        final Group group = member(id);
        final ChatManagerCallback to = client;
        final List<String> removed = new ArrayList<String>();
        final List<String> refused = new ArrayList<String>();
        for (String uri : members) {
            if (group != null && user(me()).equals(user(group.chairman)) && group.members.remove(user(uri)) != null) {
                removed.add(uri);
            } else {
                refused.add(uri);
            }
        }
        answer(new Runnable() {
            @Override
            public void run() {
                for (String uri : refused) {
                    to.onGroupChatPartpRemoveFailed(id, id, uri, 403);
                }
                for (String uri : removed) {
                    to.onGroupChatPartpLeave(id, id, uri, null);
                }
                if (!removed.isEmpty()) {
                    to.onGroupChatPartpRemoveOk(id, id, 0);
                }
            }
        });
    }

    /** The user leaves the group of this id, or of this global id when id is 0; no answer. */
    public static synchronized void leave(long id, String globalGroupId) {
        Group group = id != 0 ? groups.get(id) : byGlobalId(globalGroupId, null);
        if (group != null && group.members.remove(user(me())) != null && group.members.isEmpty()) {
            groups.remove(group.id);
        }
    }

    /** The chairman ends the group for all; any other member only leaves it. */
    public static synchronized void end(long id) {
        Group group = member(id);
        if (group != null && user(me()).equals(user(group.chairman))) {
            groups.remove(id);
        } else {
            leave(id, null);
        }
    }

    /** A member changes the group's subject. */
    public static synchronized void subject(final long id, final String subject) {
        final Group group = member(id);
        final ChatManagerCallback to = client;
        if (group != null) {
            group.subject = subject;
        }
        answer(new Runnable() {
            @Override
            public void run() {
                to.onGroupSubjectModifyStat(id, group != null);
                if (group != null) {
                    to.onGroupChatSubjectChange(id, subject);
                }
            }
        });
    }

    /** The far side's view: the members of the group of this global id, by their user parts; null for none. */
    public static synchronized List<String> members(String globalGroupId) {
        Group group = byGlobalId(globalGroupId, null);
        return group == null ? null : new ArrayList<String>(group.members.keySet());
    }

    /**
     * The engine's participant list of the group of this id: {display name, URI, status 0
     * (connected), role 2 for the chairman or 1} of each member; null for no such group.
     */
    public static synchronized List<String[]> participants(long id) {
        Group group = groups.get(id);
        if (group == null) {
            return null;
        }
        List<String[]> list = new ArrayList<String[]>();
        for (String uri : group.members.values()) {
            list.add(new String[] {"", uri, "0", user(uri).equals(user(group.chairman)) ? "2" : "1"});
        }
        return list;
    }

    /** The user's nick name in the group; no answer. */
    public static void nickName(long id, String name) {
    }

    /** The chairman hands the chair to another member; no answer. */
    public static synchronized void chair(long id, String next) {
        Group group = member(id);
        if (group != null && user(me()).equals(user(group.chairman)) && group.members.containsKey(user(next))) {
            group.chairman = next;
        }
    }

    /** A text from the user to the group: taken for its members when the user is one. */
    public static synchronized void text(final long msgId, long id) {
        final boolean taken = member(id) != null;
        final ChatManagerCallback to = client;
        answer(new Runnable() {
            @Override
            public void run() {
                if (taken) {
                    to.onGroupChatSendMsgOk(msgId);
                } else {
                    to.onGroupChatSendMsgFailed(msgId);
                }
            }
        });
    }
}
