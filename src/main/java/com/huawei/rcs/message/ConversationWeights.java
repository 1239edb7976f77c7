/*
 * Keeps pin weights for conversations in two static maps, one for type 0 and one for every other
 * type, filled from TopWeightStore the first time any method goes through selectMap. Each public
 * method reaches the maps through selectMap, so loadData runs before any map is read. Toggling
 * pins a conversation with the next value of a shared counter, or unpins it. saveData then writes
 * that type's map back as a JSON array of conversationId and weight objects, and saves the counter
 * with it.
 */
package com.huawei.rcs.message;

import android.text.TextUtils;

import com.huawei.rcs.utils.logger.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConversationWeights
{
    /**
     * Weights keyed by boxed Long conversation ID for type 0; it is null until loadData runs, and
     * that null check is the only load guard.
     */
    private static HashMap singleWeights;
    
    private static HashMap groupWeights;
    
    /**
     * Largest weight handed out so far; with a stored value of 5, the next pinned conversation
     * gets 6.
     */
    private static int currentWeight;
    
    private final static Logger logger = Logger.getLogger(ConversationWeights.class.getSimpleName());
    
    /**
     * 返回会话的置顶权重
     * @param type  会话类型
     * @param conversationId 会话ID
     */
    public static Integer getWeight(int type, long conversationId)
    {
        HashMap weights = selectMap(type);
        
        // The long argument is autoboxed to Long, which matches the keys that parseWeights and
        // toggleWeight store.
        Integer weight = ((Integer)weights.get(conversationId));
        
        return (null == weight) ? -1 : weight;
    }
    
    /**
     * Walks the array from last to first and keeps the first key it meets, so a duplicated ID
     * keeps the weight of its last occurrence in the array.
     */
    private static HashMap parseWeights(String s)
    {
        HashMap weights = new HashMap();
        try
        {
            JSONArray topConversations = new JSONArray(s);
            for (int j = topConversations.length() - 1; j >= 0; j--)
            {
                JSONObject topConversation = topConversations.getJSONObject(j);
                // A missing ID becomes -1 and is dropped by the check below; a missing weight
                // reads as 0.
                long conversationId = topConversation.optLong("conversationId", -1L);
                int weight = topConversation.optInt("weight");
                
                if (conversationId >= 0L && !weights.containsKey(conversationId))
                {
                    weights.put(conversationId, weight);
                }
            }
            
        }
        catch (JSONException e)
        {
            // On malformed JSON, any entries parsed before the failure are still returned.
            logger.error("parse() error data:" + s, e);
        }
        
        return weights;
    }
    
    /**
     * 返回会话ID集合
     */
    public static Set getConversationIds(int type)
    {
        // Returns the live key set of the shared map, so later toggles and removals show through
        // it.
        return selectMap(type).keySet();
    }
    
    private static void loadData()
    {
        // Runs once per process: singleWeights stays non-null afterwards, so later calls skip the
        // store.
        if (null == singleWeights)
        {
            String singleTopData = TopWeightStore.getTopData(0);
            String groupTopData = TopWeightStore.getTopData(1);
            
            currentWeight = TopWeightStore.getCurrentWeight();
            
            logger.debug("initData() CURRENT_WEIGHT:" + currentWeight + ", singleTopData:" + singleTopData + ",groupTopData:" + groupTopData);
            
            // Empty maps are installed first so that an empty stored string still leaves both maps
            // usable.
            singleWeights = new HashMap();
            groupWeights = new HashMap();
            
            if (!TextUtils.isEmpty(singleTopData))
            {
                singleWeights = parseWeights(singleTopData);
            }
            
            if (!TextUtils.isEmpty(groupTopData))
            {
                groupWeights = parseWeights(groupTopData);
            }
        }
    }
    
    /**
     * 选择会话类型对应的权重表（0 为单聊，其余为群聊）
     */
    private static HashMap selectMap(int type)
    {
        loadData();
        
        HashMap weights = (type == 0) ? singleWeights : groupWeights;
        return weights;
    }
    
    /**
     * 切换会话的置顶状态
     */
    public static void toggleWeight(int type, long conversationId)
    {
        HashMap weights = selectMap(type);
        
        // No entry reads as -1 and is pinned; any conversation already pinned is unpinned.
        boolean selected = getWeight(type, conversationId) == -1;
        
        if (selected)
        {
            // Pre-increment puts the newly pinned conversation above every earlier weight drawn
            // from this counter.
            weights.put(conversationId, ++currentWeight);
        }
        else
        {
            weights.remove(conversationId);
        }
        
        // Saves after both pin and unpin, rewriting only the map of this type.
        saveData(type);
    }
    
    private static void saveData(int type)
    {
        // Uses the same split as selectMap, type 0 for single chats and any other value for
        // groups, and needs loadData to have run already, which every caller does through
        // selectMap.
        Set<Map.Entry> weights = (type == 0) ? singleWeights.entrySet() : groupWeights.entrySet();
        
        JSONArray topConversations = new JSONArray();
        
        for (Map.Entry weight : weights)
        {
            JSONObject topConversation = new JSONObject();
            try
            {
                topConversation.put("conversationId", weight.getKey());
                topConversation.put("weight", weight.getValue());
                topConversations.put(topConversation);
            }
            catch (JSONException e)
            {
                // A failed entry is logged and skipped, and the rest are still saved.
                logger.error("saveData() error key:" + weight.getKey() + ", value:" + weight.getValue(), e);
            }
        }
        
        TopWeightStore.saveTopData(type, topConversations.toString());
        
        // The counter is saved even on unpin, so the stored value matches the one in memory.
        TopWeightStore.saveCurrentWeight(currentWeight);
    }
    
    /**
     * 删除会话权重
     */
    public static void removeWeight(int type, long conversationId)
    {
        HashMap weights = selectMap(type);
        
        Object removed = weights.remove(conversationId);
        
        // Saves only when an entry was actually removed, so an unknown ID leads to no write.
        if (null != removed)
        {
            saveData(type);
        }
    }
}
