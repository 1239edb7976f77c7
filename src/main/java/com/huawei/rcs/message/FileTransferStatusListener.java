/*
 * Reacts to message status events for file transfers. Failure codes 2, 4 and 15 carry a global
 * transfer id in obj; the stored entry is looked up, its new status is broadcast and written to
 * the message table, and the owning text or file message receives a failure status. Resend codes
 * 7, 9 and 17 carry the transfer entry itself and re-issue it through the manager as a single,
 * group or mass transfer. value1 and value2 are never read.
 */
package com.huawei.rcs.message;

import android.text.TextUtils;

import com.huawei.sci.SciShare;

class FileTransferStatusListener implements MessageEventListener {
    
    final FileTransferManager manager;

    
    FileTransferStatusListener(FileTransferManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void onStatusChanged(int status, long value1, long value2, Object obj) {
        final ChatGroupEntry groupChatEntry;
        
        // Status codes other than 2, 4, 7, 9, 15 and 17 fall through the switch with no effect.
        switch (status) {

            // single file send failure
            case 2: {
                // For the failure codes obj is the global transfer id string; an obj of another
                // type throws ClassCastException.
                String globalMsgId = (String) obj;
                manager.logger.debug("STATUS_SINGLE_FILE_SEND_FAIL globalTransId =" + globalMsgId);
                FileTransferEntry fileTransferEntry = MessageTable.getInstance()
                        .getFileTransferEntryByGlobalTransId((String) obj);

                // An id that matches no stored entry ends handling without any broadcast or table
                // update.
                if (null == fileTransferEntry) {
                    break;
                }

                // The defaults are the generic failure pair: table status 7 and message status 64.
                int dbStatus = 7;
                int msgStatus = 64;
                // Stored status 3 maps to the pair 11/9; statuses up to 2 and status 10 keep 7/64;
                // any other status, e.g. 5, leaves the case without broadcasting or updating.
                if (3 == fileTransferEntry.getStatus()) {
                    dbStatus = 11;
                    msgStatus = 9;
                } else if ((fileTransferEntry.getStatus() <= 3) || (fileTransferEntry.getStatus() == 10)) {
                    // file send or recv fail
                    dbStatus = 7;
                    msgStatus = 64;
                } else {
                    break;
                }

                // The table status is broadcast for the file message before it is written, and the
                // message status is sent separately below.
                manager.broadcastFileStatusChange(manager.getFileMessageByFileEntry(fileTransferEntry), dbStatus);
                MessageTable.getInstance().updateFileTransferStatus(
                        fileTransferEntry.getRecordId(),dbStatus);
                // For file type rcs.im the message is looked up by message id and chat type, and
                // only a TextMessage result receives the status; any other result, including null,
                // is skipped.
                if (TextUtils.equals(fileTransferEntry.getFiletype(), "rcs.im")) {
                    manager.logger.debug("STATUS_FILE_SEND_FAIL broadCastTextMessageStatusChangeEvent");
                    final Message msgRecord = MessageTable
                            .getInstance()
                            .getMessageByMessageId(fileTransferEntry.getMessageID(),fileTransferEntry.getChatType());
                    if (msgRecord instanceof TextMessage) {
                        final TextMessage textMsg = (TextMessage) msgRecord;
                        manager.broadcastTextMessageStatusChange(textMsg, msgStatus);
                    }
                } else {
                    final FileMessage fileMsg = manager.getFileMessageByFileEntry(fileTransferEntry);
                    manager.broadcastFileStatusChange(fileMsg, msgStatus);
                }

                manager.logger.debug("STATUS_SINGLE_FILE_SEND_FAIL" + " recordId = "
                        + fileTransferEntry.getRecordId() + ", transferId ="
                        + fileTransferEntry.getTransferId());

            }
                
                break;

            // file send failure
            case 4:
            // Codes 4 and 15 share one path that always uses table status 7 and message status 64,
            // whatever the stored status.
            case 15: {
                String globalMsgId = (String) obj;
                manager.logger.debug("STATUS_FILE_SEND_FAIL globalTransId =" + globalMsgId);
                FileTransferEntry fileTransferEntry = MessageTable.getInstance()
                        .getFileTransferEntryByGlobalTransId((String) obj);

                if (null == fileTransferEntry) {
                    break;
                }

                int transferStatus = fileTransferEntry.getStatus();
                // The transfer is cancelled through SciShare only while network and IMS are
                // connected and the stored status is 1 or 2; otherwise only the local state
                // changes.
                if (manager.isNetAndImsConnected() && ((2 == transferStatus) || (1 == transferStatus))) {
                    SciShare.cancel(fileTransferEntry.getTransferId());
                }
                // Same order as code 2: broadcast, then table write, then the text or file message
                // status.
                manager.broadcastFileStatusChange(manager.getFileMessageByFileEntry(fileTransferEntry), 7);
                MessageTable.getInstance().updateFileTransferStatus(
                        fileTransferEntry.getRecordId(), 7);
                if (TextUtils.equals(fileTransferEntry.getFiletype(), "rcs.im")) {
                    manager.logger.debug("STATUS_FILE_SEND_FAIL broadCastTextMessageStatusChangeEvent");
                    final Message msgRecord = MessageTable
                            .getInstance()
                            .getMessageByMessageId(fileTransferEntry.getMessageID(),fileTransferEntry.getChatType());
                    if (msgRecord instanceof TextMessage) {
                        final TextMessage textMsg = (TextMessage) msgRecord;
                        manager.broadcastTextMessageStatusChange(textMsg, 64);
                    }
                } else {
                    final FileMessage fileMsg = manager.getFileMessageByFileEntry(fileTransferEntry);
                    manager.broadcastFileStatusChange(fileMsg,64);
                }

                manager.logger.debug("STATUS_FILE_SEND_FAIL" + " recordId = "
                        + fileTransferEntry.getRecordId() + ", transferId ="
                        + fileTransferEntry.getTransferId() + ", chatType ="
                        + fileTransferEntry.getChatType());
            }
                break;
            // resend a single-chat file
            case 7: {
                // For resend codes obj is the entry itself, not an id; a null entry is logged and
                // ignored.
                FileTransferEntry fileTransferEntry = (FileTransferEntry) obj;
                if (null == fileTransferEntry) {
                    manager.logger.debug("CMD_SINGLE_RESEND_FILE null == fileTransferEntry");
                    break;
                }

                // The single-chat resend is issued only when the private IM extension is off; with
                // it on, this case only logs.
                if (!Messaging.getInstance().getIsSuptPrvImExt()) {
                    manager.transferFile(fileTransferEntry.getRecordId(), fileTransferEntry.getPeerUri(),
                            fileTransferEntry.getFileName(), fileTransferEntry.getCompressPath(),
                            fileTransferEntry.getDuration(), fileTransferEntry.getFiletype(),
                            fileTransferEntry.getServiceKind(),null);
                }

                manager.logger.debug("CMD_SINGLE_RESEND_FILE reSendFileMsg PeerUri="
                        + fileTransferEntry.getPeerUri() + ",Filename=" + fileTransferEntry.getFileName()
                        + ",RecordId=" + fileTransferEntry.getRecordId() + ",Filetype="
                        + fileTransferEntry.getFiletype() + ",Duration=" + fileTransferEntry.getDuration()
                        + ",CompressPath=" + fileTransferEntry.getCompressPath()
                        + ",ServiceKind=" + fileTransferEntry.getServiceKind());

            }
                
                break;
            // resend a group-chat file
            case 9: {
                FileTransferEntry fileTransferEntry = (FileTransferEntry) obj;

                if (null == fileTransferEntry) {
                    manager.logger.debug("CMD_GROUP_RESEND_FILE null == fileTransferEntry");
                    break;
                }

                // A group resend needs the group entry for the entry's thread, and the file type
                // string is mapped to a SciShare share type.
                groupChatEntry = MessageTable.getInstance().getChatGroupEntryByThreadId(fileTransferEntry.getThreadId());
                int fileTransferType = manager.getSciShareTypeBySaShareTypeString(fileTransferEntry.getFiletype());
                if (null == groupChatEntry) {
                    manager.logger.debug("CMD_GROUP_RESEND_FILE null == entry");
                    break;
                }

                // Passes the stored global transfer id, compressed path, contribution id and
                // reply-to id, so the resend carries the identifiers from the stored entry.
                manager.transferGroupFileByEntry(groupChatEntry, fileTransferEntry.getRecordId(), fileTransferEntry.getFileName(),
                        fileTransferType, fileTransferEntry.getDuration(),
                        fileTransferEntry.getGlobalTransId(),fileTransferEntry.getCompressPath(),
                        fileTransferEntry.getContributionId(),fileTransferEntry.getReplyToContId());

                manager.logger.debug("reSendGroupFile groupthreadid="
                        + fileTransferEntry.getThreadId() + ",Filename="
                        + fileTransferEntry.getFileName() + ",globaltransferid="
                        + fileTransferEntry.getGlobalTransId() + ",RecordId="
                        + fileTransferEntry.getRecordId() + ",SciFileType=" + fileTransferType
                        + ",Duration=" + fileTransferEntry.getDuration() + ",CompressPath="
                        + fileTransferEntry.getCompressPath());

            }
                
                break;
            // resend a mass file
            case 17: {
                // The mass resend follows the group case step for step and differs only in calling
                // transferMassFileByEntry.
                FileTransferEntry fileTransferEntry = (FileTransferEntry) obj;

                if (null == fileTransferEntry) {
                    manager.logger.debug("CMD_MASS_RESEND_FILE null == fileTransferEntry");
                    break;
                }

                groupChatEntry = MessageTable.getInstance().getChatGroupEntryByThreadId(
                        fileTransferEntry.getThreadId());
                int fileTransferType = manager.getSciShareTypeBySaShareTypeString(fileTransferEntry.getFiletype());

                if (null == groupChatEntry) {
                    manager.logger.debug("CMD_MASS_RESEND_FILE null == entry");
                    break;
                }
                manager.transferMassFileByEntry(groupChatEntry, fileTransferEntry.getRecordId(), fileTransferEntry.getFileName(),
                        fileTransferType, fileTransferEntry.getDuration(),
                        fileTransferEntry.getGlobalTransId(),fileTransferEntry.getCompressPath(),
                        fileTransferEntry.getContributionId(),fileTransferEntry.getReplyToContId());

                // This log line also uses the reSendGroupFile prefix, so group and mass resends
                // look alike in the log.
                manager.logger.debug("reSendGroupFile groupthreadid="
                        + fileTransferEntry.getThreadId() + ",Filename="
                        + fileTransferEntry.getFileName() + ",globaltransferid="
                        + fileTransferEntry.getGlobalTransId() + ",RecordId="
                        + fileTransferEntry.getRecordId() + ",SciFileType=" + fileTransferType
                        + ",Duration=" + fileTransferEntry.getDuration() + ",CompressPath="
                        + fileTransferEntry.getCompressPath());

            }
                
                break;
        }
    }

}
