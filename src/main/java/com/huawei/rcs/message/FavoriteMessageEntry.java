/*
 * Extends Message with the group and file details a favourite keeps, and FavoriteTable copies each
 * of these fields to a column of the favourite table and reads it back through the setters. The
 * constructor passes all of its arguments to Message. The setters for type, sender, chat type and
 * global id then let the table overwrite those inherited fields after construction. The group and
 * file fields stay null, and the size stays 0, until they are set.
 */
package com.huawei.rcs.message;

import com.huawei.rcs.common.PeerInfo;

/**
 * A message the user kept as a favourite, with the group and file details it needs to be shown
 * on its own, apart from its chat.
 */
public class FavoriteMessageEntry extends Message {

    private static final long serialVersionUID = 1L;

    private String globalGroupId;
    private String groupName;
    private String msgService;
    private String fileName;
    private String filePath;
    private String thumbnailPath;
    private long fileSize;
    private String fileType;

    /**
     * keyId is the row id: FavoriteTable passes the favourite's _id when loading a row and 0 when
     * building a new entry.
     */
    public FavoriteMessageEntry(long keyId, boolean sender, PeerInfo peer, String globalMsgId, String globalMsgTime,
            int type, int chatType) {
        super(keyId, sender, peer, globalMsgId, globalMsgTime, type, chatType);
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public String getGlobalGroupId() {
        return globalGroupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getMsgService() {
        return msgService;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    /**
     * Writes the chatType field inherited from Message, which the constructor has already set
     * once.
     */
    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setGlobalGroupId(String globalGroupId) {
        this.globalGroupId = globalGroupId;
    }

    /**
     * Writes the inherited global id; FavoriteTable stores it in the global_id column.
     */
    public void setGlobalMsgId(String globalMsgId) {
        this.globalMsgId = globalMsgId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setMsgService(String msgService) {
        this.msgService = msgService;
    }

    public void setSender(boolean sender) {
        this.sender = sender;
    }

    /**
     * Stores the thread id as the conversation id. The Long is unboxed, so a null argument throws
     * NullPointerException.
     */
    public void setThreadId(Long threadId) {
        setConversationId(threadId.longValue());
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setType(int type) {
        this.type = type;
    }
}
