package com.huawei.rcs.message;

import android.content.Context;
import android.database.Cursor;

import com.huawei.rcs.common.PeerInfo;
import com.huawei.rcs.log.LogApi;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One stored chat message as the screens see it. keyId is its row in the table of its chat type
 * (1 one-to-one, 2 group, 3 mass); sender is true for an outgoing message. The status numbers are
 * those of the message tables: 32 sending, 16 sent, 8 delivered, 9 undelivered, 0 displayed or
 * read, 64 failed, 2 waiting to be accepted (incoming files).
 */
public class Message implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int STATUS_DISPLAYED = 0;
    public static final int STATUS_FILE_TRANSFER_WAITING = 2;
    public static final int STATUS_DELIVERED = 8;
    public static final int STATUS_UNDELIVERED = 9;
    public static final int STATUS_SENT = 16;
    public static final int STATUS_SENDING = 32;
    public static final int STATUS_FILE_TRANSFER_FAILED = 64;

    protected String logTag = "IM_" + getClass().getSimpleName();

    protected long keyId;
    protected boolean sender;
    protected PeerInfo peer;
    protected String globalMsgId;
    protected String globalMsgTime;
    protected int type;
    protected int chatType;
    protected String body;
    protected int status = -1;
    protected int serviceKind;
    protected long recordId;
    protected long timestamp;
    private long messageId = -1;
    private long conversationId;
    private long localDateTime;
    private String contributionId;
    private String replyToContributionId;
    private String replyTo;
    private String refferedByUri;
    private String customType;
    private boolean isNeedHidden;
    private int uid = -1;
    private final HashMap<String, Object> extendData = new HashMap<String, Object>();

    public Message() {
    }

    /**
     * recordId starts as keyId, so a message can begin a page of the list by itself.
     */
    public Message(long keyId, boolean sender, PeerInfo peer, String globalMsgId, String globalMsgTime, int type,
            int chatType) {
        this.keyId = keyId;
        this.recordId = keyId;
        this.sender = sender;
        this.peer = peer;
        this.globalMsgId = globalMsgId;
        this.globalMsgTime = globalMsgTime;
        this.type = type;
        this.chatType = chatType;
    }

    public void addExtendData(String key, Object value) {
        extendData.put(key, value);
    }

    public Object getExtendData(String key) {
        return extendData.get(key);
    }

    public String getBody() {
        return body;
    }

    public int getChatType() {
        return chatType;
    }

    public String getContributionId() {
        return contributionId;
    }

    public long getConversationId() {
        return conversationId;
    }


    public long getDateTime() {
        return timestamp;
    }

    /**
     * A one-to-one message keeps its global id in its extension row; it is read from there when
     * the message was built without it.
     */
    public String getGlobalMsgId() {
        if (globalMsgId == null && chatType == 1 && keyId > 0 && MessageTable.getInstance() != null) {
            globalMsgId = MessageTable.getInstance().queryGlobalMsgId(keyId);
        }
        return globalMsgId;
    }

    public String getGlobalMsgTime() {
        return globalMsgTime;
    }

    public long getKeyId() {
        return keyId;
    }


    public long getMessageId() {
        return messageId != -1 ? messageId : keyId;
    }

    public long getMsgId() {
        return keyId;
    }

    public PeerInfo getPeer() {
        return peer;
    }

    public String getReplyTo() {
        return replyTo;
    }

    public String getReplyToContributionId() {
        return replyToContributionId;
    }

    public String getRefferedByUri() {
        return refferedByUri;
    }

    public int getServiceKind() {
        return serviceKind;
    }

    public int getStatus() {
        return status;
    }

    public long getThreadId() {
        return conversationId;
    }

    public int getType() {
        return type;
    }


    public boolean isNeedHidden() {
        return isNeedHidden;
    }

    public boolean isSender() {
        return sender;
    }

    /**
     * Marks a received message as read in its table; a sent message is left as it is.
     */
    public void read() {
        if (sender || keyId <= 0) {
            return;
        }
        if (chatType == 1) {
            MessageTable.getInstance().markIncomingTextMessageAsRead(keyId);
        } else {
            MessageTable.getInstance().markGroupMessageOprateCode(keyId, 1);
        }
    }

    /**
     * Sends a failed one-to-one text again under its own id.
     */
    public void reSend(Context context) {
        if (chatType != 1 || keyId <= 0 || status == STATUS_SENDING) {
            return;
        }
        LogApi.d(logTag, "reSend keyId:" + keyId);
        Messaging.getInstance().resendTextMessage(peer.getNumber(), body, keyId, 0);
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setContributionId(String contributionId) {
        this.contributionId = contributionId;
    }

    public void setConversationId(long conversationId) {
        this.conversationId = conversationId;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public void setDateTime(long dateTime) {
        this.timestamp = dateTime;
    }

    /**
     * Takes the global time from the "global_date" column of the cursor's current row, when the
     * cursor has one.
     */
    public void setGlobalMsgTime(Cursor cursor) {
        int index = cursor.getColumnIndex("global_date");
        if (index >= 0) {
            this.globalMsgTime = cursor.getString(index);
        }
    }

    public void setGlobalMsgTime(long globalMsgTime) {
        this.globalMsgTime = String.valueOf(globalMsgTime);
    }

    public void setGlobalMsgTime(String globalMsgTime) {
        this.globalMsgTime = globalMsgTime;
    }

    public void setIsNeedHidden(boolean isNeedHidden) {
        this.isNeedHidden = isNeedHidden;
    }

    public void setKeyId(long keyId) {
        this.keyId = keyId;
    }

    public void setLocalDateTime(long localDateTime) {
        this.localDateTime = localDateTime;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setPeer(PeerInfo peer) {
        this.peer = peer;
    }

    public void setReplyTo(String replyTo) {
        this.replyTo = replyTo;
    }

    public void setReplyToContributionId(String replyToContributionId) {
        this.replyToContributionId = replyToContributionId;
    }

    public void setrefferedByUri(String refferedByUri) {
        this.refferedByUri = refferedByUri;
    }

    protected void setServiceKind(int serviceKind) {
        this.serviceKind = serviceKind;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Reloads status, body and service kind from the message's table.
     */
    public void update() {
        Message stored = MessageTable.getInstance().getMessageByMessageId(keyId, chatType);
        if (stored != null) {
            this.status = stored.status;
            this.body = stored.body;
            this.serviceKind = stored.serviceKind;
        }
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Message)) {
            return false;
        }
        Message other = (Message) object;
        return keyId == other.keyId && chatType == other.chatType && type == other.type;
    }

    @Override
    public int hashCode() {
        return (int) (keyId ^ (keyId >>> 32)) * 31 + chatType;
    }
}
