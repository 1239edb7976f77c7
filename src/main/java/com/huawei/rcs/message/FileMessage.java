/*
 * Represents a file-transfer chat message whose file details (sizes, name, preview path, validity,
 * status, service kind, duration) are loaded lazily from MessageTable. Each getter checks its
 * field for a not-loaded value (-1, null, empty or 0) and then calls init(), which copies the
 * stored row into this object through clamping setters. update() forces that reload after the base
 * refresh. The accept, cancel, reject and reSend actions read the refreshed status and then pass
 * the key id, chat type or record id to Messaging or FileTransferManager.
 */
package com.huawei.rcs.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.huawei.rcs.client.ClientApi;
import com.huawei.rcs.common.PeerInfo;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.system.SysApi;
import com.huawei.sci.SciLog;

import java.util.List;

/**
 * keyId, chatType, type, sender, serviceKind and logTag are inherited from Message and read
 * directly below.
 */
public class FileMessage extends Message {
	
    /**
     * -1 means not loaded yet, so the getter calls init(). After a load the size setters store 0
     * or more, so the size getters do not query again.
     */
    private long fileTotalSize = -1;

    private long fileCurSize = -1;

    protected String fileName = null;

    /**
     * null means not loaded yet. setPreViewfile stores "" for a missing path, so once it is set
     * the getter stops querying.
     */
    private String previewFile = null;

    /**
     * init sets this only for types 4, 6 and 7. For any other type it stays -1, so getDuration
     * queries on every call and returns -1.
     */
    private int duration = -1;

    /**
     * Loaded from the stored row's status. getStatus uses it only for incoming messages.
     */
    private int fileStatus = -1;
    
    /**
     * -1 unknown, 0 unread, 1 read; see isRead.
     */
    private int readFlag = -1;
    
    private int fileStateHint = -1;

    /**
     * Set only by the second constructor. init does not load it.
     */
    private String fileId = null;
    
    /**
     * Starts at 0 and changes only through setStateCode. init does not load it.
     */
    private long stateCode = 0L;

    public static final long FILE_VALIDITY_OVERTIME = -2;

    /**
     * Stored without clamping, so a loaded value of -1 keeps getFileValidity querying. A missing
     * row sets it to 0.
     */
    private long fileValidity = -1L;

    /**
     * Value getDuration returns when no duration was loaded.
     */
    public static final int FILE_MESSAGE_DURATION_DEFAULT = -1;

    public static final String FILE_MESSAGE_DURATION = "fileDuration";

    protected FileMessage(long id, boolean sender, PeerInfo peer,
                          String globalMsgId, String body, int chatType, int type) {
        super(id, sender, peer, globalMsgId, body, chatType, type);
    }
    
    protected FileMessage(long id, boolean sender, PeerInfo peer,
            String globalMsgId, String body, int chatType, int type, String fileID) {
        super(id, sender, peer, globalMsgId, body, chatType, type);
        this.fileId = fileID;
    }

	/**
     * Accept file transfer.
     */
    public void accept() {
        // Runs on the thread behind ClientApi.mSAHandler, so accept() returns before the refresh
        // and the request happen.
        ClientApi.mSAHandler.post(new Runnable() {
            public void run() {
                // Refreshes from the table first so the status check below sees the stored state.
                update();
                SciLog.logApi(logTag, "accept: messageId:" + getKeyId() + ",chatType:"
                        + chatType + ",getStatus():" + getStatus());
                SciLog.logQoePrint("FileTransfer_downloadAccept");
                // Skips the request while the status is 32 or 4. Any other value sends it, for
                // example -1 when an incoming message has no stored row.
                if (getStatus() != 32
                        && getStatus() != 4) {
                    Messaging.getInstance().acceptFileTransfer(keyId, chatType);
                }
            }
        });
    }

    /**
     * Cancel file transfer
     */
    public void cancel() {
        // Refreshes first. The session is cancelled only when the refreshed status is 32;
        // otherwise the call only logs.
        update();
        SciLog.logApi(logTag, "cancel() messageId:" + getKeyId() + ",chatType:"
                + chatType + ",getStatus():" + getStatus());
        if (getStatus() == 32) {
            Messaging.getInstance().cancelFileTransferSession(keyId, chatType);
        }
    }

    /**
     * @see Object#equals(Object)
     */
    @Override
    public boolean equals(Object object) {
        return super.equals(object);
    }

    /**
     * @return the duration
     */
    public int getDuration() {
        if (duration == FILE_MESSAGE_DURATION_DEFAULT) {
            init();
        }
        return duration;
    }

    public long getFileCurSize() {
        if (fileCurSize == -1L) {
            init();
        }
        return fileCurSize;
    }
    
    public String getFileId() {
        return this.fileId;
    }

    /**
     * Get file name of this file message
     */
    public String getFileName() {
        // An empty name also triggers a load, because setFileName turns null into "". A message
        // with no stored row therefore queries on every call.
        if (TextUtils.isEmpty(fileName)) {
            init();
        }
        return fileName;
    }

    public long getFileTotalSize() {
        if (fileTotalSize == -1L) {
            init();
        }
        return fileTotalSize;
    }

    /**
     * Looks the id up in MessageTable on each call; nothing is cached.
     */
    public String getFileTransId() {
        return MessageTable.getFileTransferIddMessageId(keyId, chatType);
    }

    public long getFileValidity() {
        if (fileValidity == -1L) {
            init();
        }
        return fileValidity;
    }

    public Bitmap getPreviewImage() {

        // Returns null when neither path names an existing file. Otherwise it builds the bitmap
        // with MessagingApi's application context.
        Bitmap previewImage = null;
        boolean isFileExist = false;
        // This local shadows the fileName field; the field is read here only through
        // getFileName().
        String fileName = null;
        fileName = getPreviewfile();

        isFileExist = SysApi.FileUtils.isFileExist(fileName);

        // Type 5 falls back to the file itself when no preview exists
        if (!isFileExist && getType() == 5) {
            fileName = getFileName();

            isFileExist = SysApi.FileUtils.isFileExist(fileName);
        }

        if (true == isFileExist) {
            previewImage = SysApi.BitmapUtils.createBitMap(MessagingApi.appContext, fileName);
        }

        return previewImage;
    }

    public String getPreviewfile() {
        // For a missing row, init resets previewFile only for types 5 and 7. Other types keep null
        // and query again on the next call.
        if (previewFile == null) {
            init();
        }
        return previewFile;
    }

    @Override
    public int getServiceKind() {
    	// 0 counts as not loaded, so a stored service kind of 0 is fetched on every call.
    	if (serviceKind == 0) {
            init();
        }
        return serviceKind;
    }
    

    public long getStateCode() {
    	return stateCode;
    }

    /**
     * @return the file status if is incoming file message, otherwise the
     *         message status.
     */
    @Override
    public int getStatus() {
        // Outgoing messages report the base status without touching the table.
        if (sender) {
            return super.getStatus();
        }

        if (fileStatus == -1) {
            init();
        }

        return fileStatus;
    }

    /**
     * @see Object#hashCode()
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Reads the stored file message for this key id and chat type, copies its fields here, and
     * returns that row or null. Without a row, sizes and validity become 0 and the name becomes
     * "", while status and service kind keep their current values. Duration is copied only for
     * types 4, 6 and 7.
     */
    protected FileMessage init() {
        FileMessage fileMessage = MessageTable.getInstance()
                .getFileMessageByMessageId(this.getKeyId(),
                        this.getChatType());

        LogApi.d(logTag, "init() keyid:" + this.getKeyId() + ", fileMessage:" + fileMessage);

        // Bind data from DB
        if (fileMessage != null) {
            LogApi.d(logTag, "init() fileMessage.getStatus:" + fileMessage.getStatus());
            this.setFileCurSize(fileMessage.fileCurSize);
            this.setFileTotalSize(fileMessage.fileTotalSize);
            this.setFileName(fileMessage.fileName);
            this.setFileValidity(fileMessage.fileValidity);
            // setFileStatus also writes the base status, so both branches of getStatus agree after
            // a load.
            this.setFileStatus(fileMessage.getStatus());
            this.setServiceKind(fileMessage.serviceKind);
            this.setPreViewfile(fileMessage.previewFile);
            if((this.type == 6
                    || this.type == 7
                    || this.type == 4)) {
                this.setDuration(fileMessage.duration);
            }
            
        } else {
            this.setFileCurSize(0);
            this.setFileTotalSize(0);
            this.setFileValidity(0);
            this.setFileName(null);
            if(this.type == 5
                    || this.type == 7) {
                this.setPreViewfile(null);
            }
            if((this.type == 6
                    || this.type == 7
                    || this.type == 4)) {
                this.setDuration(0);
            }
        }

        return fileMessage;
    }

    protected void setDuration(int duration) {
        // Zero or negative durations are stored as 0; for example -5 becomes 0.
        if (0 >= duration) {
            duration = 0;
        }
        this.duration = duration;
    }

    protected void setFileCurSize(long fileCurSize) {
        // Zero or negative sizes become 0, so a loaded size never equals the -1 marker again.
        this.fileCurSize = fileCurSize <= 0 ? 0 : fileCurSize;
    }

    protected void setFileName(String fileName) {
        // null is stored as "", so callers get a non-null name after a load.
        this.fileName = (null == fileName ? "" : fileName);
    }

    /**
     * Writes both the base status and fileStatus so either branch of getStatus returns the same
     * value.
     */
    protected void setFileStatus(int status) {
        super.setStatus(status);
        this.fileStatus = status;
    }

    protected void setFileTotalSize(long fileTotalSize) {
        this.fileTotalSize = fileTotalSize <= 0 ? 0 : fileTotalSize;
    }

    protected void setFileValidity(long fileValidity) {
        this.fileValidity = fileValidity;
    }
    
    protected void setIsRead(boolean read) {
        // Replaces the -1 unknown state, so isRead stops querying.
        this.readFlag = (read ? 1 : 0);
    }

    protected void setPreViewfile(String previewfile) {
        this.previewFile = (null == previewfile ? "" : previewfile);
    }

    @Override
    protected void setServiceKind(int serviceKind) {
        super.setServiceKind(serviceKind);
    }
    
    protected void setStateCode(long stateCode) {
    	this.stateCode = stateCode;
    }

    @Override
    public void update() {
        // The base refresh runs first, then the file fields are reloaded from the table.
        super.update();
        init();
    }

    /**
     * Outgoing messages always count as read. For incoming ones the table is queried once, and
     * only for chat type 1; any nonzero stored value means read. Other chat types keep -1 and
     * report unread until read() runs.
     */
    public boolean isRead() {
        if (!sender) {
            if (readFlag == -1 && getChatType() == 1) {
                readFlag = (MessageTable.getReadStatusByMsgId(getKeyId()) == 0 ? 0 : 1);
            }
            return (readFlag==1);
        } else {
            return true;
        }
    }

    /**
     * Looks up the transfer record by global message id with chat type 1. A found record (any
     * value but -1) is rejected through FileTransferManager and its stored status set to 5.
     * Otherwise the reject goes through Messaging by key id and chat type.
     */
    public void reject() {
        FileTransferManager mFileTransferManager = Messaging.getInstance().getFileTransferManager();
        long recordId = MessageTable.queryFileRecordIdByGlobalMsgId(
                getGlobalMsgId(), 1);
        SciLog.logApi(logTag, "reject: messageId:" + getKeyId() + ",chatType:"
                + chatType + " recordId = " + recordId);
        if (-1 != recordId) {
            mFileTransferManager.rejectFileTransferSession(recordId, getType());
            MessageTable.getInstance().updateFileTransferStatusBymsgId(
                    getGlobalMsgId(), 5);
        } else {
            SciLog.logApi(logTag, "else reject() messageId:" + getKeyId() + ",chatType:"
                    + chatType);
            Messaging.getInstance().rejectFileTransfer(keyId, chatType);
        }
    }

    /* (non-Javadoc)
     * @see com.huawei.rcs.message.Message#reSend(android.content.Context)
     */
    @Override
    public void reSend(Context context) {
        SciLog.logApi(logTag, "reSend getChatType() = " + getChatType());
        // Does nothing while the status is 32.
        if (getStatus() == 32) {
            SciLog.logApi(logTag, "reSend now is progressing, so return.");
            return;
        }
        long id = getMsgId();
        getGlobalMsgId();
        Messaging instance = Messaging.getInstance();
        // Stops without sending for a non-positive message id or when no Messaging instance
        // exists.
        if (id <= 0L || null == instance) {
            return;
        }

        // Chat type 1 sends to the peer's number with the message id. Types 2 and 3 resolve a
        // thread and send with the file record id found by message id. Other chat types send
        // nothing.
        switch (getChatType()) {
            case 1:
                // Service kinds 6 and 7 take the location-file retransfer; every other kind takes
                // the plain transfer.
                if ((getServiceKind() == 6)
                        || (getServiceKind() == 7)) {
                    instance.retransferLocationFile(getPeer().getNumber(), this.getFileName(),
                            id, this.getPreviewfile(), this.getServiceKind(), this.getDuration());
                } else {
                    instance.transferFile(getPeer().getNumber(), this.getFileName(), id,
                            this.getPreviewfile(), this.getServiceKind(), this.getDuration());
                }
                break;
            case 2:
                long groupThreadId = GroupMessageTable.getGroupThreadIdByMsgId(context, id);
                String groupName = GroupChatTable.getChatGroupNameByThreadId(context, groupThreadId);
                long locationFileRecordId = MessageTable.queryFileRecordIdByMsgId(
                        Long.toString(id), 2);
                // If no group name is found for the thread, nothing is sent.
                if (null != groupName) {
                    int serviceKindGroup = getServiceKind();
                    // Only service kind 6 takes the location path here, while chat type 1 also
                    // routes kind 7 there.
                    if (serviceKindGroup == 6) {
                        instance.retransferGroupLocationFile(groupName, this.getFileName(),
                                locationFileRecordId, this.getPreviewfile(), this.getDuration());
                    } else {
                        instance.transferGroupFile(groupName, this.getFileName(),
                                locationFileRecordId, this.getPreviewfile(), this.getDuration());
                    }
                }
                break;
            case 3:
                long threadId = GroupMessageTable.getGroupThreadIdByMsgId(context, id);
                // Sends to the member numbers listed for the thread, with the record id looked up
                // for chat type 3.
                List numbers = GroupMessageTable.getGroupMemberNumbers(threadId);
                long recordId = MessageTable.queryFileRecordIdByMsgId(Long.toString(id),
                        3);
                instance.transferMassFile(threadId, numbers, this.getFileName(), recordId,
                        this.getPreviewfile(), this.getDuration());
                break;

            default:
                break;
        }
    }

    @Override
    public void read() {
    	SciLog.logQoePrint("FileTransfer_displayed");
    	// Sets the local flag after the base read, so isRead returns true without another query.
    	super.read();
        setIsRead(true);
    }
}
