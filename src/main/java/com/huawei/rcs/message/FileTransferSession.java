/*
 * Represents one file transfer as a binder object. Remote clients read its details, register event
 * listeners and ask to accept, reject or cancel the transfer. Each such request is forwarded by
 * session ID to the FileTransferSessionListener given at construction. The owning code fills in
 * the details through the setters and drives the lifecycle through the notify methods. Each notify
 * method records a new state and then broadcasts a matching event to every registered listener.
 * Event callbacks identify the transfer by messageId, while requests to the session listener use
 * sessionId.
 */
package com.huawei.rcs.message;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.utils.logger.Logger;

public class FileTransferSession extends IFileTransferSession.Stub {
    /**
     * Chat type codes; chattype starts at 1, the single-chat value.
     */
    public static final int CHAT_TYPE_GROUP = 2;
    public static final int CHAT_TYPE_MASS = 3;
    public static final int CHAT_TYPE_SINGLE = 1;
    /**
     * Error codes; notifyFileTransferFailed always reports 9, the unknown-reason code.
     */
    public static final int ERROR_NETWORK_ERROR = 1;
    public static final int ERROR_UNKNOWN_REASON = 9;
    /**
     * State values that the notify methods store in sessionState, for example 3 from
     * notifyFileTransferCompleted and 7 from notifyFileTransferFailed.
     */
    public static final int STATUS_ACCEPTED = 1;
    public static final int STATUS_CANCELED = 4;
    public static final int STATUS_COMPLETED = 3;
    public static final int STATUS_FAILED = 7;
    public static final int STATUS_READY = 0;
    public static final int STATUS_REJECTED = 5;
    public static final int STATUS_TERMINATED = 6;
    public static final int STATUS_TRANSFERRING = 2;
    private String compressImage;
    private String contributionId;
    private long filesize;
    /**
     * Identifier sent with every event broadcast; it is 0 after the public constructor until
     * setMessageID runs.
     */
    private long messageId;
    private long recordId;
    private String replyTo;
    private String replyToContId;
    /**
     * Identifier passed to the session listener for accept, cancel and reject; it stays 0 after
     * the package-private constructor until setSessionId is called.
     */
    private long sessionId;
    private Logger logger = Logger.getLogger(getClass().getName());
    /**
     * Remote event listeners. RemoteCallbackList drops entries whose hosting process dies, and it
     * lets a broadcast iterate over a snapshot while registrations change.
     */
    private final RemoteCallbackList<IFileTransferEventListener> mCallbacks = new RemoteCallbackList<>();
    /**
     * Receives accept, cancel and reject requests; when it is null those requests are dropped
     * without error.
     */
    private FileTransferSessionListener mSessionListener = null;
    private String remoteContact = null;
    private String conversationId = null;
    /**
     * Starts at 0, the ready state, and is updated by each notify method before its broadcast or
     * directly by setSessionState.
     */
    private int sessionState = 0;
    private boolean isReceivedSession = false;
    private int chattype = 1;
    private String filename = null;
    private int filetype = 0;
    private boolean isWaiting = false;

    /**
     * The invitation ID becomes the session ID, and the message ID starts at 0.
     */
    public FileTransferSession(long invitationId, FileTransferSessionListener listener) {
        this.sessionId = invitationId;
        this.messageId = 0L;
        this.mSessionListener = listener;
    }

    /**
     * Leaves both IDs at 0, so callers set them afterwards through the setters.
     */
    FileTransferSession(FileTransferSessionListener listener) {
        this.mSessionListener = listener;
    }

    public int getChatType() {
        return this.chattype;
    }

    public String getCompressImage() {
        return this.compressImage;
    }

    public String getContributionId() {
        return this.contributionId;
    }

    @Override // com.huawei.rcs.message.IFileTransferSession
    public String getFileName() {
        return this.filename;
    }

    @Override // com.huawei.rcs.message.IFileTransferSession
    public long getFilesize() {
        return this.filesize;
    }

    @Override // com.huawei.rcs.message.IFileTransferSession
    public int getFiletype() {
        return this.filetype;
    }

    @Override // com.huawei.rcs.message.IFileTransferSession
    public long getMessageID() {
        return this.messageId;
    }

    public long getRecordId() {
        return this.recordId;
    }

    @Override // com.huawei.rcs.message.IFileTransferSession
    public String getRemoteContact() {
        return this.remoteContact;
    }

    public String getReply() {
        return this.replyTo;
    }

    public String getReplyToContId() {
        return this.replyToContId;
    }

    @Override // com.huawei.rcs.message.IFileTransferSession
    public long getSessionId() {
        return this.sessionId;
    }

    @Override // com.huawei.rcs.message.IFileTransferSession
    public int getSessionState() {
        return this.sessionState;
    }

    public boolean getWaiting() {
        return this.isWaiting;
    }

    @Override // com.huawei.rcs.message.IFileTransferSession
    public boolean isReceivedSession() {
        return this.isReceivedSession;
    }

    @Override // com.huawei.rcs.message.IFileTransferSession
    public void acceptSession() throws RemoteException {
        // Without a session listener the request is dropped and the call returns normally.
        if (this.mSessionListener != null) {
            try {
                this.mSessionListener.acceptFileTransferSession(this.sessionId);
            } catch (Exception e) {
                LogApi.e("accept file transfer exception:", e.getMessage());
                // Any failure in the listener is logged and surfaced to the binder caller as a
                // bare RemoteException, so the original message does not cross the process
                // boundary.
                throw new RemoteException();
            }
        }
    }

    @Override // com.huawei.rcs.message.IFileTransferSession
    public void addSessionListener(IFileTransferEventListener listener) {
        // Null listeners are ignored rather than registered.
        if (listener != null) {
            this.mCallbacks.register(listener);
        }
    }

    @Override // com.huawei.rcs.message.IFileTransferSession
    public void cancelSession() throws RemoteException {
        if (this.mSessionListener != null) {
            try {
                this.mSessionListener.cancelFileTransferSession(this.sessionId);
            } catch (Exception e) {
                LogApi.e("cancel file transfer exception:", e.getMessage());
                throw new RemoteException();
            }
        }
    }

    public void notifyFileTransferAccepted() {
        // The state is updated before broadcasting, so a listener that calls getSessionState from
        // its callback already sees 1.
        this.sessionState = 1;
        // beginBroadcast returns the number of listeners in its snapshot and must be paired with
        // the finishBroadcast below, even when N is 0.
        int N = this.mCallbacks.beginBroadcast();
        this.logger.debug("notifyFileTransferAccepted n = " + N);
        for (int i = 0; i < N; i++) {
            try {
                this.mCallbacks.getBroadcastItem(i).handleSessionStarted(this.messageId);
            } catch (RemoteException e) {
                // A failing listener is logged and skipped, so the remaining listeners still get
                // the event.
                this.logger.error("Can't notify session event listener", e);
            }
        }
        this.mCallbacks.finishBroadcast();
    }

    public void notifyFileTransferCanceled() {
        // Cancel, reject and terminate all send handleSessionTerminated; only the stored state (4,
        // 5 or 6) tells them apart.
        this.sessionState = 4;
        int N = this.mCallbacks.beginBroadcast();
        for (int i = 0; i < N; i++) {
            try {
                this.mCallbacks.getBroadcastItem(i).handleSessionTerminated(this.messageId);
            } catch (RemoteException e) {
                this.logger.error("Can't notify session event listener", e);
            }
        }
        this.mCallbacks.finishBroadcast();
    }

    public void notifyFileTransferCompleted() {
        this.sessionState = 3;
        int N = this.mCallbacks.beginBroadcast();
        this.logger.debug("notifyFileTransferCompleted n = " + N);
        for (int i = 0; i < N; i++) {
            try {
                // Completion also passes the current file name, which is null if setFileName was
                // never called.
                this.mCallbacks.getBroadcastItem(i).handleFileTransfered(this.messageId, this.filename);
            } catch (RemoteException e) {
                this.logger.error("Can't notify session event listener", e);
            }
        }
        this.mCallbacks.finishBroadcast();
    }

    public void notifyFileTransferFailed() {
        this.sessionState = 7;
        int N = this.mCallbacks.beginBroadcast();
        this.logger.debug("notifyFileTransferFailed n = " + N);
        for (int i = 0; i < N; i++) {
            try {
                // The error code is fixed at 9, and no cause is carried with it.
                this.mCallbacks.getBroadcastItem(i).handleTransferError(this.messageId, 9);
            } catch (RemoteException e) {
                this.logger.error("Can't notify session event listener", e);
            }
        }
        this.mCallbacks.finishBroadcast();
    }

    public void notifyFileTransferProgress(int type, int currentSize) {
        // Every progress report sets state 2 whatever the previous state was, and type and
        // currentSize are passed through unchanged.
        this.sessionState = 2;
        int N = this.mCallbacks.beginBroadcast();
        for (int i = 0; i < N; i++) {
            try {
                this.mCallbacks.getBroadcastItem(i).handleTransferProgress(this.messageId, type, currentSize);
            } catch (RemoteException e) {
                this.logger.error("Can't notify session event listener", e);
            }
        }
        this.mCallbacks.finishBroadcast();
    }

    public void notifyFileTransferRejected() {
        this.sessionState = 5;
        int N = this.mCallbacks.beginBroadcast();
        for (int i = 0; i < N; i++) {
            try {
                this.mCallbacks.getBroadcastItem(i).handleSessionTerminated(this.messageId);
            } catch (RemoteException e) {
                this.logger.error("Can't notify session event listener", e);
            }
        }
        this.mCallbacks.finishBroadcast();
    }

    public void notifyFileTransferTerminated() {
        this.sessionState = 6;
        int N = this.mCallbacks.beginBroadcast();
        this.logger.debug("notifyFileTransferTerminated n = " + N);
        for (int i = 0; i < N; i++) {
            try {
                this.mCallbacks.getBroadcastItem(i).handleSessionTerminated(this.messageId);
            } catch (RemoteException e) {
                this.logger.error("Can't notify session event listener", e);
            }
        }
        this.mCallbacks.finishBroadcast();
    }

    @Override // com.huawei.rcs.message.IFileTransferSession
    public void rejectSession() throws RemoteException {
        if (this.mSessionListener != null) {
            try {
                // Reject is the only request that also passes filetype, which is 0 unless
                // setFiletype ran.
                this.mSessionListener.rejectFileTransferSession(this.sessionId, this.filetype);
            } catch (Exception e) {
                LogApi.e("reject file transfer exception:", e.getMessage());
                throw new RemoteException();
            }
        }
    }

    @Override // com.huawei.rcs.message.IFileTransferSession
    public void removeSessionListener(IFileTransferEventListener listener) {
        if (listener != null) {
            // Unregistering a listener that was never registered has no effect.
            this.mCallbacks.unregister(listener);
        }
    }

    public void setChatType(int chatType) {
        this.chattype = chatType;
    }

    public void setCompressImage(String compressImage) {
        this.compressImage = compressImage;
    }

    public void setContributionId(String contributionId) {
        this.contributionId = contributionId;
    }

    public void setFileName(String fileName) {
        this.filename = fileName;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public void setFiletype(int filetype) {
        this.filetype = filetype;
    }

    public void setMessageID(long messageID) {
        this.messageId = messageID;
    }

    public void setReceivedSession(boolean isReceivedSession) {
        this.isReceivedSession = isReceivedSession;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public void setRemoteContact(String remoteContact) {
        this.remoteContact = remoteContact;
    }

    public void setReplyTo(String replyTo) {
        this.replyTo = replyTo;
    }

    public void setReplyToContId(String replyToContId) {
        this.replyToContId = replyToContId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Changes the state directly without broadcasting any event.
     */
    public void setSessionState(int sessionState) {
        this.sessionState = sessionState;
    }

    public void setWaiting(boolean wait) {
        this.isWaiting = wait;
    }
}
