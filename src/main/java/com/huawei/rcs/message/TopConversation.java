/*
 * Tracks topped conversations of two kinds, single (type 0) and group (any other type), as maps
 * from thread id to weight. The maps load lazily as JSON arrays from TopWeightStore and are
 * written back after each change. Weights come from one shared counter that only grows, so a
 * conversation topped later gets a larger weight. Static synchronized methods guard the maps. The
 * two check methods split conversation ids by group flag, then prune both maps on a background
 * thread and save only the maps that changed.
 */
package com.huawei.rcs.message;

import android.text.TextUtils;

import com.huawei.rcs.utils.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopConversation {
    private static final String KEY_ID = "conversationId";
    private static final String KEY_WEIGHT = "weight";
    private static Logger mLogger = Logger.getLogger(TopConversation.class.getSimpleName());
    /**
     * Both maps stay null until initData runs, and hold Long thread ids mapped to Integer weights.
     */
    static HashMap SINGLE_TOP = null;
    static HashMap GROUP_TOP = null;
    /**
     * Restored from the store on first load and written back on every saveData.
     */
    private static int CURRENT_WEIGHT;

    public static void checkDelConversation(List<Conversation> conversations) {
        final List<Long> singleIds = new ArrayList();
        final List<Long> groupIds = new ArrayList();
        for (Conversation c : conversations) {
            if (c.isGroup()) {
                groupIds.add(Long.valueOf(c.getThreadId()));
            } else {
                singleIds.add(Long.valueOf(c.getThreadId()));
            }
        }
        // The id lists are built on the caller's thread; the worker takes the class lock through
        // each synchronized call it makes.
        new Thread() {
            @Override
            public void run() {
                // Any topped id missing from the list is dropped, so the list must hold every live
                // conversation of that kind; an empty list clears the map.
                boolean isChanged = TopConversation.removeDeletedConversation(singleIds, TopConversation.getTopHashMap(0));
                boolean isGroupChanged = TopConversation.removeDeletedConversation(groupIds, TopConversation.getTopHashMap(1));
                if (isChanged) {
                    TopConversation.saveData(0);
                }
                if (isGroupChanged) {
                    TopConversation.saveData(1);
                }
            }
        }.start();
    }

    /**
     * Does the same work as checkDelConversation, but accepts a list of any Conversation subtype.
     */
    public static void checkDeleteConversation(List<? extends Conversation> entries) {
        final List<Long> singleIds = new ArrayList();
        final List<Long> groupIds = new ArrayList();
        for (Conversation conversationEntry : entries) {
            if (conversationEntry.isGroup()) {
                groupIds.add(Long.valueOf(conversationEntry.getThreadId()));
            } else {
                singleIds.add(Long.valueOf(conversationEntry.getThreadId()));
            }
        }
        new Thread() {
            @Override
            public void run() {
                boolean isChanged = TopConversation.removeDeletedConversation(singleIds, TopConversation.getTopHashMap(0));
                boolean isGroupChanged = TopConversation.removeDeletedConversation(groupIds, TopConversation.getTopHashMap(1));
                if (isChanged) {
                    TopConversation.saveData(0);
                }
                if (isGroupChanged) {
                    TopConversation.saveData(1);
                }
            }
        }.start();
    }

    public static synchronized Set<Long> getConversationIds(int type) {
        // Returns a copy, so callers can iterate it without holding the class lock.
        return new HashSet<Long>(getTopHashMap(type).keySet());
    }

    private static synchronized HashMap getTopHashMap(int type) {
        initData();
        return type == 0 ? SINGLE_TOP : GROUP_TOP;
    }

    public static synchronized Integer getWeight(int type, long threadId) {
        Integer weight = (Integer) getTopHashMap(type).get(Long.valueOf(threadId));
        // -1 means not topped, and setTopConversation relies on that.
        return weight == null ? Integer.valueOf(-1) : weight;
    }

    private static void initData() {
        // Only SINGLE_TOP is checked, because both maps are always assigned together. Callers
        // reach this method through getTopHashMap and already hold the class lock.
        if (SINGLE_TOP == null) {
            String singleTopData = TopWeightStore.getTopData(0);
            String groupTopData = TopWeightStore.getTopData(1);
            CURRENT_WEIGHT = TopWeightStore.getCurrentWeight();
            mLogger.debug("initData() CURRENT_WEIGHT:" + CURRENT_WEIGHT + ", singleTopData:" + singleTopData + ",groupTopData:" + groupTopData);
            SINGLE_TOP = new HashMap();
            GROUP_TOP = new HashMap();
            if (!TextUtils.isEmpty(singleTopData)) {
                // parse returns an empty map on bad JSON, so a corrupt entry in the store resets
                // that kind.
                SINGLE_TOP = TopConversation.parse(singleTopData);
            }
            if (!TextUtils.isEmpty(groupTopData)) {
                GROUP_TOP = TopConversation.parse(groupTopData);
            }
        }
    }

    private static HashMap parse(String data) {
        HashMap ret = new HashMap();
        try {
            JSONArray array = new JSONArray(data);
            // Walking backwards means the last entry wins for a duplicate id; for example,
            // [{5,w1},{5,w3}] yields 5→3.
            for (int i = array.length() - 1; i >= 0; i--) {
                JSONObject jo = array.getJSONObject(i);
                // A missing id becomes -1 and is skipped, as is any negative id; a missing weight
                // becomes 0.
                long key = jo.optLong(KEY_ID, -1);
                int weight = jo.optInt(KEY_WEIGHT);
                if (key >= 0 && !ret.containsKey(Long.valueOf(key))) {
                    ret.put(Long.valueOf(key), Integer.valueOf(weight));
                }
            }
        } catch (JSONException e) {
            mLogger.error("parse() error data:" + data, e);
        }
        return ret;
    }

    // Drops topped ids that are no longer among the given conversation ids.
    static synchronized boolean removeDeletedConversation(List<Long> conversationIds, HashMap top) {
        Set<Long> keys = top.keySet();
        boolean isChanged = false;
        // Keys are collected first and removed afterwards, because removing while iterating the
        // keySet would throw ConcurrentModificationException.
        List<Long> removeKeys = new ArrayList();
        for (Long key : keys) {
            if (!conversationIds.contains(key)) {
                removeKeys.add(key);
            }
        }
        for (Long key2 : removeKeys) {
            top.remove(key2);
            isChanged = true;
        }
        return isChanged;
    }

    public static synchronized void removeTopConversation(int type, long threadId) {
        if (((Integer) getTopHashMap(type).remove(Long.valueOf(threadId))) != null) {
            saveData(type);
        }
    }

    static synchronized void saveData(int type) {
        // Reads the fields directly without initData, so callers must load the maps through
        // getTopHashMap first.
        HashMap map = type == 0 ? SINGLE_TOP : GROUP_TOP;
        Set<Map.Entry<Long, Integer>> entries = map.entrySet();
        JSONArray a = new JSONArray();
        for (Map.Entry<Long, Integer> en : entries) {
            JSONObject o = new JSONObject();
            try {
                o.put(KEY_ID, en.getKey());
                o.put(KEY_WEIGHT, en.getValue());
                a.put(o);
            } catch (JSONException e) {
                // A failing entry is left out and the rest are still saved.
                mLogger.error("saveData() error key:" + en.getKey() + ", value:" + en.getValue(), e);
            }
        }
        TopWeightStore.saveTopData(type, a.toString());
        // The counter is stored with every save, so weights keep rising across restarts.
        TopWeightStore.saveCurrentWeight(CURRENT_WEIGHT);
    }

    public static synchronized void setTopConversation(int type, long threadId) {
        HashMap data = getTopHashMap(type);
        // Toggles the state. For example, with the counter at 4, topping thread 9 gives it weight
        // 5; a second call removes it, and the counter stays at 5.
        boolean isToppingNow = getWeight(type, threadId).intValue() == -1;
        if (isToppingNow) {
            CURRENT_WEIGHT++;
            data.put(Long.valueOf(threadId), Integer.valueOf(CURRENT_WEIGHT));
        } else {
            data.remove(Long.valueOf(threadId));
        }
        saveData(type);
    }
}
