/*
 * Completes a video transfer. For a received entry it makes sure a preview image path is recorded,
 * extracting one from the video when no compressed file exists. For single chats it passes the
 * entry on as a [Video] message. It then posts completion and a state update whose arg1 is 1 only
 * in icon mode.
 */
package com.huawei.rcs.message;

import android.text.TextUtils;

import com.huawei.rcs.system.SysApi;

class VideoTransferCompletedTask implements Runnable {
    
    final FileTransferEntry entry;

    final FileTransferManager manager;

    
    VideoTransferCompletedTask(FileTransferManager manager, FileTransferEntry entry) {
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
                isSupIconMode = false;
                // Slot 0 of the metadata holds the preview image path; when it is null, an empty
                // path is stored instead.
                final Object[] metadata = FileTransferManager.getVideoImageAndDuration(manager.context, entry.getFileName());
                String path = "";
                if (metadata[0] != null) {
                    path = (String) metadata[0];
                }
                MessageTable.getInstance().updateTransferCompressedFilename(
                        entry.getRecordId(), path);
            }
            if (1 == entry.getChatType()) {
                manager.dealSingleFileTransferCompleted(entry, FileTransferManager.addAfterCompleted && !isSupIconMode, "[Video]", null);
            }
        } else {
            // Types other than 1 always report success in the state update.
            isSupIconMode = true;
        }
        
        int param1 = 0;
        // 2: transfer completed, 1: transfer state update
        manager.handler.obtainMessage(2, entry.getType(), param1, entry.getRecordId()).sendToTarget();
        manager.handler.obtainMessage(1, isSupIconMode ? 1 : 0, 0, entry.getRecordId()).sendToTarget();
    }

}
