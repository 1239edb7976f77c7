/*
 * Callbacks for transfer start, progress, outcome, incoming group files and group participant
 * changes. Every method has an empty default body, so a listener overrides only the events it
 * handles.
 */
package com.huawei.rcs.message;

import java.util.List;

/**
 * Listener registered through FileTransferManager.addListener for the progress and outcome of
 * file transfers. Each method defaults to doing nothing.
 */
public interface FileTransferCompletionListener {

    default void handleFileStarted(long recordId) {
    }

    default void onFileChatGroupPartpInfoChange(String groupName, int changeType, List peers) {
    }

    default void onFileTransferAccepted(long recordId) {
    }

    default void onFileTransferCanceled(long recordId) {
    }

    default void onFileTransferCompleted(long recordId) {
    }

    default void onFileTransferFailed(long recordId) {
    }

    default void onFileTransferRejected(long recordId) {
    }

    default void onFileTransferTerminated(long recordId) {
    }

    /**
     * Delivers both the record id and the message id of an incoming group file, together with the
     * sender, name, type code and thumbnail path.
     */
    default void onReceiveIncomingGroupTransfer(long recordId, long messageId, String sender, String fileName,
            int fileType, String thumbPath) {
    }

    default void onUpdateFileTransferProgress(long recordId, int transferred, int total) {
    }
}
