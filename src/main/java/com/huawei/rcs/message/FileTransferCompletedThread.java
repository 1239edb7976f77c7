/*
 * Runs the generic file-completion work on its own thread. It decides whether a finished transfer
 * should also be recorded as a message, and hands single-chat entries of type 1 to the manager. It
 * then posts handler messages keyed by the record id: what 2 (arg1 = entry type) announces
 * completion, and what 1 (state update) follows only when a message is to be added. It reads the
 * manager's autoAccept flag and the static addAfterCompleted flag without changing either.
 */
package com.huawei.rcs.message;

import android.text.TextUtils;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.system.SysApi;

class FileTransferCompletedThread extends Thread {
    
    final FileTransferEntry entry;

    final FileTransferManager manager;

    final long recordId;
    
    FileTransferCompletedThread(FileTransferManager manager, FileTransferEntry entry, long recordId) {
        this.manager = manager;
        this.entry = entry;
        this.recordId = recordId;
    }
    
    
    @Override
    public void run() {
        boolean isSupIconMode = false;
        boolean isNeedAddSmsDB = false;
        // Icon mode means a compressed preview already exists on disk; an empty path and a missing
        // file both count as no preview.
        if (!TextUtils.isEmpty(entry.getCompressPath()) && SysApi.FileUtils.isFileExist(entry.getCompressPath())) {
            isSupIconMode = true;
        } else {
            isSupIconMode = false;
        }

        LogApi.i("IM_FileTransferManager",
                "onFileTransferCompleted fileCompressPath : " + entry.getCompressPath()
                        + " bIsaddAfterCompleted : " + FileTransferManager.addAfterCompleted + " mFileAutoAccept : "
                        + manager.autoAccept + " transferType : " + entry.getTransferType());
        // Transfer type 1 with the multi-device config on never adds a message, whatever the other
        // flags say.
        if (1 == entry.getTransferType()
                && ChatConfig.getConfigBool("CFG_IS_SUPT_MULTI_DEV")) {
            LogApi.i("IM_FileTransferManager",
                    "onFileTransferCompleted SDK support Multi-Dev,"
                            + " file transfer via http should not add a message");
            isNeedAddSmsDB = false;
        } else {
            // 1.bIsaddAfterCompleted:count config 2.mFileAutoAccept:Automatically
            // accept file config
            isNeedAddSmsDB = FileTransferManager.addAfterCompleted && manager.autoAccept && !isSupIconMode;
        }
        // The message is ready to add the database
        
        if (1 == entry.getChatType() && 1 == entry.getType()) {
            // Only entries whose chat type and type are both 1 take this path; the add flag is
            // passed along so the manager can act on it.
            manager.dealSingleFileTransferCompleted(entry, isNeedAddSmsDB, "[File]", null);
        }
        
        manager.logger.debug("onFileTransferCompleted() isNeedAddSmsDB = " + isNeedAddSmsDB);
        
        // 2: transfer completed, 1: transfer state update
        manager.handler.obtainMessage(2, entry.getType(),
                0, recordId).sendToTarget();
        // arg1 is 0 here, and FileTransferHandler's case 1 reads arg1 0 as isSuccess false.
        if (isNeedAddSmsDB) {
            manager.handler.obtainMessage(1, 0, 0,
                    recordId).sendToTarget();
        }
    }

}
