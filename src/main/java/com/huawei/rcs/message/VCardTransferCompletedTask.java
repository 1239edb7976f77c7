/*
 * Completes a vCard transfer. For types 1 and 3 it parses the received file and decides whether a
 * message should be added. It then stores the vCard text on the group record or passes it through
 * the single-chat completion path. Finally it posts completion and a state update whose arg1 is 1
 * only when a compressed preview exists.
 */
package com.huawei.rcs.message;

import android.text.TextUtils;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.system.SysApi;
import com.huawei.rcs.utils.MessageUtil;

class VCardTransferCompletedTask implements Runnable {
    
    final FileTransferEntry entry;

    final FileTransferManager manager;

    
    VCardTransferCompletedTask(FileTransferManager manager, FileTransferEntry entry) { 
        this.manager = manager;
        this.entry = entry;
    }

    @Override
    public void run() {
        boolean isSupIconMode = false;
        if (!TextUtils.isEmpty(entry.getCompressPath())
                && SysApi.FileUtils.isFileExist(entry.getCompressPath())) {
            isSupIconMode = true;

        }
        
        if (1 == entry.getType() || 3 == entry.getType()) {
            final VCardEntry vCardEntry = MessageUtil.readVCard(entry
                    .getFileName());
            LogApi.d("IM_FileTransferManager", "onVCardTransferCompleted vCardEntry:" + vCardEntry + ", chatType:" + entry.getChatType());
            // An unreadable vCard returns early, so no handler message is posted for this record.
            if (null == vCardEntry) {
                return;
            }
            // A message is added only when addAfterCompleted is on and no preview exists.
            boolean isNeedAddSmsDB = FileTransferManager.addAfterCompleted && !isSupIconMode;
            final String globalMsgId = entry.getGlobalMsgId();
            final long uid = MessageTable.getInstance().queryUIDByGlobalMsgId(globalMsgId);
            final int fileTransferType = entry.getTransferType();
            LogApi.i("IM_FileTransferManager",
                    "onVCardTransferCompleted fileTransferType : " + fileTransferType
                            + " globalMsgId : " + globalMsgId + " uid : " + uid);
            // Transfer type 1 with a positive UID found for the global message id blocks adding;
            // with uid 0 or another transfer type, the flag computed above stands.
            if (1 == fileTransferType && uid > 0) {
                isNeedAddSmsDB = false;
            }
            // Group chats (type 2) only get their file content updated, so the add flag has no
            // effect there.
            if (2 == entry.getChatType()) {
            	MessageTable.getInstance().updateFileMsgIdAndFileContent(entry.getRecordId(), entry.getMessageID(), vCardEntry.toString(), entry.getChatType());
            } else { 
            	manager.dealSingleFileTransferCompleted(entry, isNeedAddSmsDB, "[vCard]", vCardEntry.toString());
            }
        }
        
        // 2: transfer completed, 1: transfer state update
        manager.handler.obtainMessage(2, entry.getType(), 0, entry.getRecordId()).sendToTarget();
        manager.handler.obtainMessage(1, isSupIconMode ? 1 : 0, 0, entry.getRecordId()).sendToTarget();
    }

}
