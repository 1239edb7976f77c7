/*
 * Completes a location transfer. For a received entry it reads the location file into one-element
 * output arrays and builds a JSON text body from them. It stores that body on the group message or
 * passes it through the single-chat completion path. It then posts completion with arg2 5, which
 * FileTransferHandler treats as a location, and a state update with arg1 1.
 */
package com.huawei.rcs.message;

import com.huawei.rcs.log.LogApi;
import com.huawei.sci.SciShare;

class LocationTransferCompletedTask implements Runnable {
    
    final FileTransferEntry entry;

    final FileTransferManager manager;

    
    LocationTransferCompletedTask(FileTransferManager manager, FileTransferEntry entry) {
        this.manager = manager;
        this.entry = entry;
    }

    @Override
    public void run() {
        if (1 == entry.getType()) {
            // Each single-slot array is an out-parameter that readRcsLocFile fills; slot 0 holds
            // the value.
            final String data[] = new String[1];   
            final String longitude[] = new String[1]; 
            final String latitude[] = new String[1]; 
            final String address[] = new String[1];
            LogApi.d("IM_FileTransferManager", "onLocationTransferCompleted FileName:" + entry.getFileName());
            SciShare.readRcsLocFile(data,longitude,latitude,address,entry.getFileName());
            LogApi.d("IM_FileTransferManager", "onLocationTransferCompleted longitude:" + longitude[0]);
            final String body = Conversation.getTextLocationJson(data[0],longitude[0],latitude[0],address[0]);
            LogApi.d("IM_FileTransferManager", "onLocationTransferCompleted body:" + body);
            // A null body returns early, so neither handler message is posted for this record.
            if (null == body) {
                return;
            }
            // For chat type 2 the body is written to both the file record and the group message;
            // otherwise the single-chat path is told to always add the message.
            if (2 == entry.getChatType()) { 
            	MessageTable.getInstance().updateFileMsgIdAndFileContent(entry.getRecordId(), entry.getMessageID(), body, entry.getChatType());
            	boolean result = MessageTable.getInstance().updateGroupMessageBodyWithLocationInfo(entry.getMessageID(), body);
            	LogApi.d("IM_FileTransferManager", "onLocationTransferCompleted body:" + body + ", result:" + result);
            } else {
            	manager.dealSingleFileTransferCompleted(entry, true, "[Location]", body);
            }
        }

        // arg2 5 marks a location transfer
        manager.handler.obtainMessage(2, entry.getType(),
        		5, entry.getRecordId()).sendToTarget();
        /* notify UI update message */
        manager.handler.obtainMessage(1, 1, 0, entry.getRecordId()).sendToTarget();
    }

}
