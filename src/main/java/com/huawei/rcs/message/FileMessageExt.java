/*
 * Models a file offer carried as a text message, holding its path, size, file id, status and the
 * name taken from the path. Static helpers parse bodies of the form "<path> size:<bytes>" and
 * start a send through Messaging after looking up the message id for a file id. accept, reject and
 * cancel pass the peer URI and file id to Messaging; they return 0 once the request is handed over
 * and 1 when it is refused. setFileTimerTask arms a 20-second check that, if the stored status is
 * still 0, marks the file FILE_TYPE_INVALID and sends a local broadcast. That broadcast needs
 * setContext to have been called first.
 */
package com.huawei.rcs.message;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.huawei.rcs.common.PeerInfo;
import com.huawei.rcs.log.LogApi;

import java.util.Timer;
import java.util.TimerTask;

/**
 * sender, peer and isSender() used below come from the parent classes.
 */
public class FileMessageExt extends TextMessage {

    protected static final String logTag = "IM_" + FileMessageExt.class.getSimpleName();
    
    /**
     * Action of the local broadcast. The extras PARAM_FILE_ID and PARAM_IS_SENDER carry the file
     * id and whether this side is the sender.
     */
    public static final String EVENT_FILE_DISABLED = "EVENT_FILE_DISABLED";
    public static final String PARAM_FILE_ID = "PARAM_FILE_ID";
    public static final String PARAM_IS_SENDER = "PARAM_IS_SENDER";

    /**
     * File status values kept in fileStatus and in the table. The timer acts only while the status
     * is 0, and it writes FILE_TYPE_INVALID when it fires.
     */
    public static final int FILE_TYPE_REQUEST = 0x00;
    public static final int FILE_TYPE_ACCEPT = 0x01;
    public static final int FILE_TYPE_REJECT = 0x02;
    public static final int FILE_TYPE_CANCEL = 0x03;
    public static final int FILE_TYPE_SEND_OK = 0x04;
    public static final int FILE_TYPE_SEND_FAILED = 0x05;
    public static final int FILE_TYPE_RECV_OK = 0x06;
    public static final int FILE_TYPE_RECV_FAILED = 0x07;
    public static final int FILE_TYPE_INVALID = 0x08;

    private String filePath;
    private long fileSize;

    /**
     * Package-private. Read by the timer task and by the accept, reject and cancel requests.
     */
    String fileId;
    private int fileStatus;
    private String fileName;

    /**
     * Shared by all instances and used only for LocalBroadcastManager; set through setContext.
     */
    private static Context context;
    
    /**
     * Holds the timer most recently created by setFileTimerTask.
     */
    Timer fileTimer;
    
    protected FileMessageExt(long keyId, boolean sender, PeerInfo peer, String globalId,
            String displayName, int chatType, int type) {
        super(keyId, sender, peer, globalId, displayName, chatType, type);
    }

    protected FileMessageExt(long keyId, boolean sender, PeerInfo peer, String globalId,
            String displayName, int chatType, int type, String filePath, long fileSize,
            String fileId, int fileStatus) {
        super(keyId, sender, peer, globalId, displayName, chatType, type);
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.fileId = fileId;
        this.fileStatus = fileStatus;

        // The name is derived from the path; for example "/sdcard/docs/a.pdf" gives "a.pdf".
        this.fileName = getFileNameFromFilePath(filePath);
    }

    protected FileMessageExt(Message message, String filePath, long fileSize, String fileId,
            int fileStatus) {
        // Copies the key id, sender and peer from the given message. The global id and display
        // name are null, and chat type and type are fixed at 25 and 1.
        super(message.getKeyId(), message.isSender(), message.getPeer(), null, null,
                25, 1);
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.fileId = fileId;
        this.fileStatus = fileStatus;

        this.fileName = getFileNameFromFilePath(filePath);
    }
    
    /**
     * Sends through LocalBroadcastManager, so only receivers registered in this process get it.
     */
    final void broadcastFileDisabled(String fileId,boolean bool) {

        LogApi.d(logTag, "broadcastFileDisabled fileId : " + fileId +" isSender : " + bool);     
        Intent intent = new Intent(EVENT_FILE_DISABLED);
        intent.putExtra(PARAM_FILE_ID, fileId);
        intent.putExtra(PARAM_IS_SENDER,bool);
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(intent);
    }

    /**
     * Returns the part after the last '/'. Null or empty input comes back unchanged, and a path
     * with no '/' is returned whole with an error logged.
     */
    protected static String getFileNameFromFilePath(String filePath) {
        String fileName = filePath;

        if (!TextUtils.isEmpty(fileName)) {
            int splitIndex = fileName.lastIndexOf("/");
            if (-1 != splitIndex) {
                fileName = fileName.substring(splitIndex + 1);
            } else {
                LogApi.e(logTag, "getFileNameFromFilePath fileName not found");
            }
        }

        return fileName;
    }

    /**
     * Returns the text before the first " size:"; for example "/data/f.txt size:2048" gives
     * "/data/f.txt". An empty body, a missing marker or an empty path gives null.
     */
    protected static String getFilePathFromBody(String body) {
        String strFilePath = null;

        if (TextUtils.isEmpty(body)) {
            LogApi.e(logTag, "getFilePathFromBody body is empty");
            return strFilePath;
        }

        int index = body.indexOf(" size:");
        if (-1 == index) {
            LogApi.e(logTag, "getFilePathFromBody body is error");
            return strFilePath;
        }

        String filePath = body.substring(0, index);
        if (TextUtils.isEmpty(filePath)) {
            LogApi.e(logTag, "getFilePathFromBody filePath is empty");
        } else {
            strFilePath = filePath;
        }

        return strFilePath;
    }

    /**
     * Returns the number after " size:". It returns -1 when the body is empty, lacks the marker,
     * has nothing before it, or has no parsable number after it.
     */
    protected static long getFileSizeFromBody(String body) {
        long nFileSize = -1;

        if (TextUtils.isEmpty(body)) {
            LogApi.e(logTag, "getFileSizeFromBody body is empty");
            return nFileSize;
        }

        int index = body.indexOf(" size:");
        if (-1 == index) {
            LogApi.e(logTag, "getFileSizeFromBody body is error");
            return nFileSize;
        }

        String fileName = body.substring(0, index);
        if (TextUtils.isEmpty(fileName)) {
            LogApi.e(logTag, "getFileSizeFromBody fileName is empty");
            return nFileSize;
        }

        // Skips the six characters of " size:", so "/data/f.txt size:2048" leaves "2048".
        // Long.parseLong does not trim, so "2048 " fails and the method returns -1.
        String strFileSize = body.substring(index + 6);
        if (TextUtils.isEmpty(strFileSize)) {
            LogApi.e(logTag, "getFileSizeFromBody strFileSize is empty");
            return nFileSize;
        }
        try {
            nFileSize = Long.parseLong(strFileSize);
        } catch (NumberFormatException e) {
            LogApi.e(logTag, "getFileSizeFromBody parseLong");
            return nFileSize;
        }


        return nFileSize;
    }

    /**
     * Returns 0 after handing the transfer to Messaging. Returns 1 when no instance exists, when
     * MessagingApi.checkShareFileError flags the path, or when the message id found for the file
     * id is negative.
     */
    protected static int sendFileExt(String to, String filePath, String fileId) {
        int iRc = 1;

        Messaging instance = Messaging.getInstance();
        if (null == instance) {
            LogApi.e(logTag, "sendFileExt instance is empty");
            return iRc;
        } 

        if (MessagingApi.checkShareFileError(filePath, false)) {
            LogApi.e(logTag, "sendFileExt filePath is error");
            return iRc;
        }
        
        long msgId = MessageTable.queryMsgIdByFileId(fileId);
        
        if (msgId < 0) {
            LogApi.e(logTag, "sendFileExt msgId is error");
            return iRc;
        }

        instance.transferFileExt(to, filePath, msgId, fileId);
        iRc = 0;

        return iRc;
    }

    protected static void setContext(Context con) {
        context = con;
    }

    /**
     * Only the receiving side may accept; a sender gets 1 and nothing is sent.
     */
    public int accept() {

        int iRc = 1;

        if (isSender()) {
            LogApi.e(logTag, "sender is not permit to accept");
            return iRc;
        }

        Messaging instance = Messaging.getInstance();
        if (null == instance) {
            return iRc;
        } else {
            instance.acceptFileExt(peer.getUri(), null,fileId, null);
        }

        iRc = 0;

        return iRc;
    }

    /**
     * Sends the file-id cancel first, then cancels the session by the message id found for the
     * file. Unlike accept and reject, either side may call it.
     */
    public int cancel() {

        int iRc = 1;

        Messaging instance = Messaging.getInstance();
        if (null == instance) {
            return iRc;
        } else {
            instance.cancelFileExt(peer.getUri(), fileId, null);
            long id = MessageTable.queryMsgIdByFileId(fileId);
            LogApi.i(logTag, "cancel msgId : " + id +" fileId : " + fileId);
            // An exception from the session cancel is logged and ignored, so cancel still returns
            // 0 after the first request.
            try {
                instance.cancelFileTransferSession(id);
            } catch(Exception e) {
                LogApi.i(logTag, "cancel cancelFileTransferSession exception msgId : " + id);
            }
        }

        iRc = 0;

        return iRc;
    }

    public String getFileId() {
        return fileId;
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

    public int getFileStatus() {
        return fileStatus;
    }

    /**
     * Same rules as accept: a sender, or a missing Messaging instance, gets 1.
     */
    public int reject() {

        int iRc = 1;

        if (isSender()) {
            LogApi.e(logTag, "sender is not permit to reject");
            return iRc;
        }

        Messaging instance = Messaging.getInstance();

        if (null == instance) {
            return iRc;
        } else {
            instance.rejectFileExt(peer.getUri(),fileId, null);
        }

        iRc = 0;

        return iRc;
    }

    protected void setFileId(String fileId) {
        this.fileId = fileId;
    }

    protected void setFileName(String fileName) {
        this.fileName = fileName;
    }

    protected void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    protected void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    protected void setFileStatus(int fileStatus) {
        this.fileStatus = fileStatus;
    }
    
    /**
     * Arms a one-shot check 20000 ms later, but only when fileStatus is 0. Any other status just
     * logs and returns.
     */
    protected void setFileTimerTask() {
        
        if (fileStatus != 0) {
            LogApi.i(logTag, "setFileTimerTask fileId : " 
                    + fileId +" fileStatus : " + fileStatus);   
            return;
        }
        
       LogApi.i(logTag, "setFileTimerTask fileId : " 
               + fileId +" isSender : " + sender);
            // The task uses this final local, so it cancels the timer it runs on even if fileTimer
            // is replaced later.
            final Timer timer = fileTimer = new Timer();
            final TimerTask fileTask = new TimerTask() {
                public void run() {
                    // Reads the current stored status, because this object's fileStatus may be
                    // stale by then.
                    int status = MessageTable.getInstance().queryFileStatusByFileId(fileId);
                    if (status != 0) {
                        LogApi.i(logTag, "setFileTimerTask fileId : " 
                                + fileId +" fileStatusDB : " + status);  
                        timer.cancel();
                    } else {
                        LogApi.i(logTag, "setFileTimerTask broadcastFileDisabled fileId : " 
                                + fileId +" fileStatusDB : " + status +" isSender : " + sender);
                        // The status is still 0 after 20 s, so the file is stored as
                        // FILE_TYPE_INVALID and then the broadcast goes out. Both branches cancel
                        // the timer, so its thread ends after this single run.
                        MessageTable.getInstance().saveFileStatusByFileId(fileId, 
                                FileMessageExt.FILE_TYPE_INVALID);
                        broadcastFileDisabled(fileId,sender);
                        timer.cancel();
                    }
                }
            };
            fileTimer.schedule(fileTask, 20000);     
    }
}
