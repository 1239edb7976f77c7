/*
 * Completes a voice-message transfer on its own thread. It decides whether to add a message and
 * passes single-chat entries of type 1 or 3 to the manager. It then posts completion and a state
 * update keyed by the record id given at construction.
 */
package com.huawei.rcs.message;

import com.huawei.rcs.log.LogApi;

class VoiceTransferCompletedThread extends Thread {
    
    final FileTransferEntry entry;

    final FileTransferManager manager;

    final long recordId;
    
    VoiceTransferCompletedThread(FileTransferManager manager, FileTransferEntry entry, long recordId) {
        this.manager = manager;
        this.entry = entry;
        this.recordId = recordId;
    }
    
    
    @Override
    public void run() {
        /* voice */
        boolean param1 = false;
        final String globalMsgId = entry.getGlobalMsgId();
        final long uid = MessageTable.getInstance().queryUIDByGlobalMsgId(globalMsgId);
        final int fileTransferType = entry.getTransferType();
        LogApi.i("IM_FileTransferManager", "onVoiceTransferCompleted fileTransferType : "
                        + fileTransferType + " globalMsgId : " + globalMsgId + " uid : " + uid);
        // Transfer type 1 with a positive UID found for the global message id means no message is
        // added; otherwise addAfterCompleted decides.
        if (1 == fileTransferType && uid > 0) {
            param1 = false;
        } else {
            param1 = FileTransferManager.addAfterCompleted;
        }
        
        if (1 == entry.getChatType()
                && (1 == entry.getType() || 3 == entry.getType())) {
            manager.dealSingleFileTransferCompleted(entry, param1, "[Voice message]", null);
        }
        
        int param2 = 0;
        // 2: transfer completed, 1: transfer state update
        manager.handler.obtainMessage(2, entry.getType(),
                param2, recordId).sendToTarget();
        // arg1 is always 0 here, so the state update always reports no success.
        final int param = 0;
        manager.handler.obtainMessage(1, param, 0,
                recordId).sendToTarget();
        
    }

}
