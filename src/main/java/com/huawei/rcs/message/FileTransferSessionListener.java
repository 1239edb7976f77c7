/*
 * Receives the accept, cancel and reject requests that FileTransferSession forwards, identified by
 * session ID.
 */
package com.huawei.rcs.message;

public interface FileTransferSessionListener {
    void acceptFileTransferSession(long sessionId);

    void cancelFileTransferSession(long sessionId);

    void rejectFileTransferSession(long sessionId, int filetype);
}
