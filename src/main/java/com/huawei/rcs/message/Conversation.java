/*
 * Base for one chat thread: it holds the thread id, chat type, peer number and counters, and
 * leaves sending, drafts and deletion to subclasses. Every message read goes through loadMessages.
 * Each public list getter builds a ModeInfo whose mode is 1 when CFG_IS_SUPT_CMS_BACKUP is on and
 * 0 otherwise, anchored at a message's record id or at -1. loadMessages resolves a missing thread
 * id from the number, queries MessageTable, then fills in peer names. Pinning state lives in
 * ConversationWeights keyed by getExtType and the thread id, so it needs a positive id. Voice
 * recording is delegated to PushToTalkUtil.getInstance.
 */
package com.huawei.rcs.message;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.system.SysApi;
import com.huawei.rcs.utils.CountryCodeUtil;
import com.huawei.rcs.utils.PushToTalkUtil;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Conversation implements Serializable
{

    public static final int LOCATION_TYPE_FILE = 1;
    public static final int LOCATION_TYPE_TEXT = 0;
    public static final String PARAM_SEND_LOCATION_TYPE = "location_type";
    /**
     * Extra keys that getTextLocationJson reads from the Intent; the same strings name the fields
     * of the JSON it builds.
     */
    public static final String PARAM_SEND_TEXT_ACCURACY = "accuracy";
    public static final String PARAM_SEND_TEXT_LATITUDE = "latitude";
    public static final String PARAM_SEND_TEXT_LONGITUDE = "longitude";
    public static final String PARAM_SERVICE_KIND = "serviceKind";
    public static final String PARAM_TEXT_IN_IMAGE = "textInImage";
    public static final int SERVICE_KIND_BARCYCLE_MSG = 3;
    public static final int SERVICE_KIND_DEFAULT = 0;
    public static final int SERVICE_KIND_LOCATION_MSG = 6;
    public static final int SERVICE_KIND_MCLOUD_MSG = 2;
    public static final int SERVICE_KIND_PUBLIC_LOCATION_MSG = 7;
    public static final int SERVICE_KIND_PUBLIC_MSG = 1;
    public static final int SERVICE_KIND_THROUGH_SEND_MSG = 8;
    public static final int SERVICE_KIND_VEMOTICON_MSG = 5;
    protected Message lastMsg;
    protected int messageCount;
    protected String number;
    protected String subject;
    /**
     * A value of 0 or below means the thread is not yet known. loadMessages fills it in from
     * number for a non-group chat.
     */
    protected long threadId;
    /**
     * 1 by default, and 2 marks a group (see isGroup and getExtType); CustomConversation uses 4.
     */
    protected int chatType;
    protected int unreadMessageCount;
    protected long updateTime;
    private String folderPath;
    private long time;

    public Conversation()
    {
        threadId = 0L;
        chatType = 1;
    }

    /**
     * Returns an empty list, never null, when no thread id can be found or modeinfo is null. For a
     * non-group chat, a missing id is looked up by number and kept in threadId, so later calls
     * skip the lookup; a group with no id always gets an empty list. Each non-null message gets
     * its peer name from queryPeerNameByUri and its messageId set from msgId.
     */
    private List loadMessages(ModeInfo modeinfo)
    {
        if(threadId <= 0L)
        {
            if(!isGroup())
                threadId = MessageTable.getConversationIdByAddress(number);
            if(threadId <= 0L)
            {
                LogApi.d("IMConversation", "getMessages threadId is -1");
                return new ArrayList();
            }
        }
        List list;
        if(modeinfo == null)
        {
            LogApi.i("IMConversation", "getMessages modeInfo is null");
            list = new ArrayList();
        } else
        {
            list = MessageTable.getMessageList(threadId, chatType, modeinfo);
            for(Object obj : list)
            {
                Message message = (Message)obj;
                if(message != null)
                {
                    String s = message.getPeer().getUri();
                    if(!TextUtils.isEmpty(s))
                    {
                        String s1 = MessageTable.queryPeerNameByUri(s);
                        message.getPeer().setName(s1);
                    }
                    message.setMessageId(message.getMsgId());
                }
            }
        }
        return list;
    }

    /**
     * Returns null when the intent is null or has no longitude extra. Otherwise the body is cut to
     * length and passed, with the latitude and accuracy extras, to the four-argument overload.
     */
    protected static String getTextLocationJson(String s, Intent intent)
    {
        String s1 = null;
        if(intent != null)
        {
            String s2 = intent.getStringExtra("longitude");
            if(!TextUtils.isEmpty(s2))
            {
                String s3 = intent.getStringExtra("latitude");
                String s4 = intent.getStringExtra("accuracy");
                try
                {
                    // Cuts the body down to 200 UTF-8 bytes
                    byte abyte0[] = s.getBytes("UTF-8");
                    // Example: a 250-byte ASCII body keeps its first 200 bytes, or 200 chars, then
                    // loses two more and ends at 198. A body of 200 bytes or fewer is kept whole.
                    if(abyte0.length > 200)
                    {
                        byte abyte1[] = new byte[200];
                        for(int i = 0; i < abyte1.length; i++)
                            abyte1[i] = abyte0[i];

                        String s5 = new String(abyte1, "UTF-8");
                        // Byte 200 can fall inside a multi-byte character, and decoding that cut
                        // can leave a replacement character at the end; dropping the last two
                        // chars removes that tail.
                        int j = s5.length() - 2;
                        s = s5.substring(0, j);
                    }
                }
                catch(UnsupportedEncodingException unsupportedencodingexception)
                {
                    LogApi.d("IMConversation", (new StringBuilder()).append("getTextLocationJson error e:").append(unsupportedencodingexception.getMessage()).toString());
                }
                s1 = getTextLocationJson(s, s2, s3, s4);
            }
        }
        return s1;
    }

    /**
     * Puts only non-empty values, so all-empty input gives {}, and body hi with longitude 1.5
     * gives an object with just those two fields. Returns null if a put throws JSONException.
     */
    protected static String getTextLocationJson(String s, String s1, String s2, String s3)
    {
        String s4 = null;
        JSONObject jsonobject = new JSONObject();
        try
        {
            if(!TextUtils.isEmpty(s))
                jsonobject.put("body", s);
            if(!TextUtils.isEmpty(s1))
                jsonobject.put("longitude", s1);
            if(!TextUtils.isEmpty(s2))
                jsonobject.put("latitude", s2);
            if(!TextUtils.isEmpty(s3))
                jsonobject.put("accuracy", s3);
            s4 = jsonobject.toString();
        }
        catch(JSONException jsonexception)
        {
            LogApi.d("IMConversation", (new StringBuilder()).append("getTextLocationJson error e:").append(jsonexception.getMessage()).toString());
            s4 = null;
        }
        return s4;
    }

    public abstract String getDraft();

    public abstract void read();

    public abstract void remove();

    public abstract int removeAllMessage();

    public abstract boolean removeDraft();

    public abstract boolean saveDraft(String s);

    public abstract FileMessage sendFile(String s);

    public abstract FileMessage sendFile(String s, String s1);

    public abstract FileMessage sendFile(String s, String s1, Intent intent);

    public abstract FileMessage sendFileAsFailed(String s);

    public abstract FileMessage sendFileAsFailed(String s, String s1);

    public abstract ImageMessage sendImage(String s);

    public abstract ImageMessage sendImage(String s, String s1);

    public abstract ImageMessage sendImage(String s, String s1, Intent intent);

    public abstract ImageMessage sendImageAsFailed(String s);

    public abstract LocationMessage sendLocation(double d, double d1, String s, String s1);

    public abstract LocationMessage sendLocation(double d, double d1, String s, String s1, Intent intent);

    public abstract LocationMessage sendLocationAsFailed(double d, double d1, String s, String s1);

    public abstract TextMessage sendText(String s);

    public abstract TextMessage sendText(String s, Intent intent);

    public abstract TextMessage sendTextAsFailed(String s);

    public abstract VcardMessage sendVcard(String s);

    public abstract VcardMessage sendVcardAsFailed(String s);

    public abstract VideoMessage sendVideo(String s);

    public abstract VideoMessage sendVideo(String s, String s1);

    public abstract VideoMessage sendVideo(String s, String s1, Intent intent);

    public abstract VideoMessage sendVideoAsFailed(String s);

    public abstract VoiceMessage sendVoice(String s, int i);

    public abstract VoiceMessage sendVoice(String s, int i, Intent intent);

    public abstract VoiceMessage sendVoiceAsFailed(String s, long l);

    public abstract ImageMessage shareImage(String s);

    /**
     * Deletes the messages of the conversation, as removeAllMessage.
     */
    public void clearMessages()
    {
        removeAllMessage();
    }

    /**
     * Pins the conversation on top of the list, or unpins it.
     */
    public void onTop(boolean top)
    {
        if(isTop() != top)
            toggleTop();
    }

    /**
     * Sends a file, as sendFile; a forwarded file goes this way.
     */
    public FileMessage sendFileMessage(String file, String preview)
    {
        return sendFile(file, preview);
    }

    public void cancelRecordVoice(String s)
    {
        PushToTalkUtil.getInstance(MessagingApi.getContext()).rec4PttStopAndDelete(s);
    }

    /**
     * Anchored at record id -1, meaning no particular message, with timestamp and index left as
     * ModeInfo.obtain returns them.
     */
    public List getAllMessageList()
    {
        ModeInfo modeinfo;
        if(ChatConfig.getConfigBool("CFG_IS_SUPT_CMS_BACKUP"))
            modeinfo = ModeInfo.obtain(1, -1L);
        else
            modeinfo = ModeInfo.obtain(0, -1L);
        return loadMessages(modeinfo);
    }

    public int getChatType()
    {
        return chatType;
    }

    public int getCustomMessageUnReadCount(String s)
    {
        // Uses threadId as it stands, without the lookup loadMessages does, so an unresolved id of
        // 0 is passed through unchanged.
        return MessageTable.getCustomMessagesUnreadCount(threadId, s);
    }

    /**
     * Passed with threadId to ConversationWeights, e.g. group thread 9 uses the pair 1 and 9, and
     * a one-to-one thread 9 uses 0 and 9.
     */
    protected int getExtType()
    {
        int i;
        if(chatType == 2)
            i = 1;
        else
            i = 0;
        return i;
    }

    public String getFolderPath()
    {
        return folderPath;
    }

    public List getImageList()
    {
        // Uses threadId as it stands, without the number lookup that loadMessages performs.
        return MessageTable.getInstance().getImageMessageByRecordId(threadId, chatType);
    }

    /**
     * Returns the same value as getThreadId, but publicly.
     */
    public long getKeyId()
    {
        return threadId;
    }

    public Message getLastMsg()
    {
        return lastMsg;
    }

    /**
     * Returns null, not an empty list, when i is 0 or less or message is null. Otherwise it
     * anchors at the message's record id and timestamp, with i as the index and dirty set; no
     * other getter sets dirty.
     */
    public List getLatestMessages(Message message, int i)
    {
        List list = null;
        if(i > 0 && message != null)
        {
            ModeInfo modeinfo;
            if(ChatConfig.getConfigBool("CFG_IS_SUPT_CMS_BACKUP"))
                modeinfo = ModeInfo.obtain(1, message.recordId);
            else
                modeinfo = ModeInfo.obtain(0, message.recordId);
            modeinfo.timestamp = message.timestamp;
            modeinfo.index = i;
            modeinfo.dirty = true;
            list = loadMessages(modeinfo);
        }
        return list;
    }

    public int getMessageCount()
    {
        return messageCount;
    }

    /**
     * Anchor -1 with timestamp 0, so the index i is the only thing that shapes the query.
     */
    public List getMessageList(int i)
    {
        ModeInfo modeinfo;
        if(ChatConfig.getConfigBool("CFG_IS_SUPT_CMS_BACKUP"))
            modeinfo = ModeInfo.obtain(1, -1L);
        else
            modeinfo = ModeInfo.obtain(0, -1L);
        modeinfo.timestamp = 0L;
        modeinfo.index = i;
        return loadMessages(modeinfo);
    }

    /**
     * Takes the anchor and timestamp from message, which must not be null; no index is set.
     */
    public List getMessageList(Message message)
    {
        ModeInfo modeinfo;
        if(ChatConfig.getConfigBool("CFG_IS_SUPT_CMS_BACKUP"))
            modeinfo = ModeInfo.obtain(1, message.recordId);
        else
            modeinfo = ModeInfo.obtain(0, message.recordId);
        modeinfo.timestamp = message.timestamp;
        return loadMessages(modeinfo);
    }

    /**
     * Like getLatestMessages, but without the argument checks and without setting dirty.
     */
    public List getMoreMessageList(Message message, int i)
    {
        ModeInfo modeinfo;
        if(ChatConfig.getConfigBool("CFG_IS_SUPT_CMS_BACKUP"))
            modeinfo = ModeInfo.obtain(1, message.recordId);
        else
            modeinfo = ModeInfo.obtain(0, message.recordId);
        modeinfo.timestamp = message.timestamp;
        modeinfo.index = i;
        return loadMessages(modeinfo);
    }

    public String getNumber()
    {
        return number;
    }

    protected long getThreadId()
    {
        return threadId;
    }

    public long getTime()
    {
        return time;
    }

    public int getUnreadMessageCount()
    {
        return unreadMessageCount;
    }

    public int getVoiceRecordVolume()
    {
        return PushToTalkUtil.getInstance(MessagingApi.getContext()).getMaxAmplitude();
    }

    public boolean isGroup()
    {
        int i = chatType;
        boolean flag = false;
        if(i == 2)
            flag = true;
        return flag;
    }

    /**
     * False whenever threadId is not positive. Otherwise the thread counts as pinned when the
     * stored weight is anything other than -1.
     */
    public boolean isTop()
    {
        boolean flag;
        if(threadId > 0L && ConversationWeights.getWeight(getExtType(), threadId).intValue() != -1)
            flag = true;
        else
            flag = false;
        return flag;
    }

    protected void setFolderPath(String s)
    {
        folderPath = s;
    }

    protected void setLastMsg(Message message)
    {
        lastMsg = message;
    }

    protected void setMessageCount(int i)
    {
        messageCount = i;
    }

    /**
     * Stores the number with a country code added by CountryCodeUtil, so getNumber may return
     * something other than what was passed in.
     */
    protected void setNumbers(String s)
    {
        number = CountryCodeUtil.addCountryCodeToNumber(s);
    }

    protected void setThreadId(long l)
    {
        threadId = l;
    }

    protected void setTime(long l)
    {
        time = l;
    }

    protected void setUnreadMessageCount(int i)
    {
        unreadMessageCount = i;
    }

    /**
     * Records to DEFAULT_FILE_STORED_LOCATION/receivedPtt/, in a file named from
     * System.currentTimeMillis with the .amr suffix. Returns that path on success and null when
     * rec4PttStart fails. mkdirs also returns false when the folder already exists, so the log
     * line appears then too, and recording goes ahead either way.
     */
    public String startRecordVoice()
    {
        boolean flag = true;
        String s = (new StringBuilder()).append(Long.toString(System.currentTimeMillis())).append(".amr").toString();
        String s1 = (new StringBuilder()).append(SysApi.DEFAULT_FILE_STORED_LOCATION).append("/receivedPtt/").append(s).toString();
        File file = new File(s1);
        if(!file.exists() && !file.getParentFile().mkdirs())
            LogApi.i("IMConversation", "startRecordVoice() mkdirs");
        boolean flag1 = PushToTalkUtil.getInstance(MessagingApi.getContext()).rec4PttStart(s1);
        if(!flag1)
            flag = false;
        if(!flag)
            s1 = null;
        return s1;
    }

    public void stopRecordVoice()
    {
        PushToTalkUtil.getInstance(MessagingApi.getContext()).rec4PttStop();
    }

    /**
     * Does nothing until the thread id is positive, so onTop has no effect on an unsaved
     * conversation.
     */
    public void toggleTop()
    {
        if(threadId > 0L)
            ConversationWeights.toggleWeight(getExtType(), threadId);
    }

    /**
     * Pairs a chat type with a folder path, as plain public fields with no logic.
     */
    public static class FolderInfo
    {

        public int chatType;
        public String folderPath;

        public FolderInfo()
        {
        }
    }
}
