/*
 * Holds one group-message row in memory, extending BaseMessageEntry with the columns only the
 * group table has. The long constructor fills them from a row in one step, while the short one
 * leaves them to the setters.
 */
package com.huawei.rcs.message;

import android.content.Context;

/**
 * One row of the group message table (chat type 2 group, 3 mass). operateCode 1 marks a message
 * the user has read; the service kind is the mode the text was sent in, so it is also handed out
 * as the message's IM mode.
 */
public class GroupMessageEntry extends BaseMessageEntry {

    private int operateCode;
    private int errorCode;
    private String metaData;
    private int fileMode;
    private int serviceKind;
    private String refferedByUri;
    private int state;
    private int isFileMsg;
    private int lang;
    private String option1;
    private String option6;

    /**
     * operateCode, errorCode, metaData and serviceKind have no setters, so an entry built by this
     * constructor keeps them at 0 or null.
     */
    public GroupMessageEntry(Context context) {
        super(context);
    }

    public GroupMessageEntry(Context context, long id, long threadId, String address, String body, int read, int type,
            long date, int status, int operateCode, int errorCode, String metaData, String globalMsgId,
            String globalDate, int serviceKind, int chatType) {
        super(context);
        this.id = id;
        // The thread id is stored in the inherited conversationId field; the class has no threadId
        // field of its own.
        this.conversationId = threadId;
        this.address = address;
        this.body = body;
        this.read = read;
        this.type = type;
        this.date = date;
        this.status = status;
        // This constructor is the only place operateCode and errorCode are set, so they keep the
        // values passed here for the life of the entry.
        this.operateCode = operateCode;
        this.errorCode = errorCode;
        this.metaData = metaData;
        this.globalMsgId = globalMsgId;
        this.globalDate = globalDate;
        this.serviceKind = serviceKind;
        this.chatType = chatType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getFileMode() {
        return fileMode;
    }

    public int getImMode() {
        return serviceKind;
    }

    public String getMetaData() {
        return metaData;
    }


    public String getRefferedByUri() {
        return refferedByUri;
    }

    public int getServiceKind() {
        return serviceKind;
    }

    public void setIsFileMsg(int isFileMsg) {
        this.isFileMsg = isFileMsg;
    }

    public void setLang(int lang) {
        this.lang = lang;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public void setOption6(String option6) {
        this.option6 = option6;
    }

    public void setRefferedByUri(String refferedByUri) {
        this.refferedByUri = refferedByUri;
    }

    public void setState(int state) {
        this.state = state;
    }
}
