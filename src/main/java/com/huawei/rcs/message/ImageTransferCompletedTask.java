/*
 * Completes an image transfer. For a received entry (type 1) it makes sure a compressed preview
 * exists, records the preview's path and hands the entry to the manager as an [Image] message. For
 * other types it only writes a QoE log line. It then posts the completion message and a state
 * update whose arg1 is 1 only in icon mode.
 */
package com.huawei.rcs.message;

import android.text.TextUtils;

import com.huawei.rcs.system.SysApi;
import com.huawei.sci.SciLog;

class ImageTransferCompletedTask implements Runnable {
    
    final FileTransferEntry entry;

    final FileTransferManager manager;

    
    ImageTransferCompletedTask(FileTransferManager manager, FileTransferEntry entry) {
        this.manager = manager;
        this.entry = entry;
    }

    @Override
    public void run() {
        boolean isSupIconMode = false;
        if (1 == entry.getType()) {
            if (!TextUtils.isEmpty(entry.getCompressPath())
                    && SysApi.FileUtils.isFileExist(entry.getCompressPath())) {
                isSupIconMode = true;
            } else {
                // Compressed images
                isSupIconMode = false;
                // With no usable preview on disk, one is generated from the received file and its
                // path is stored for the record; the message is then added only if
                // addAfterCompleted is on.
                String path = SysApi.BitmapUtils.createBitMapCompressFile(manager.context,
                        entry.getFileName());
                MessageTable.getInstance().updateTransferCompressedFilename(entry.getRecordId(), path);
            }
            
            manager.logger.debug("onImageTransferCompleted()" + " isSupIconMode:" + isSupIconMode
                    + ",entry.getCompressPath():" + entry.getCompressPath() + ",file:"
                    + entry.getFileName());
            SciLog.logQoePrint("ImageShare_downloadOK");
            manager.dealSingleFileTransferCompleted(entry, FileTransferManager.addAfterCompleted && !isSupIconMode, "[Image]", null);
        } else {
            SciLog.logQoePrint("ImageShare_sendOK");
            // Sent images always report success in the state update.
            isSupIconMode = true;
        }
        // 2: transfer completed, 1: transfer state update
        manager.handler.obtainMessage(2, entry.getType(), 0, entry.getRecordId()).sendToTarget();
        manager.handler.obtainMessage(1, isSupIconMode ? 1 : 0, 0, entry.getRecordId()).sendToTarget();
    }

}
