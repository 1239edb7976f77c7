/*
 * Turns the completion messages posted by the transfer-completed tasks into broadcasts on the
 * handler's thread; both handled codes carry a Long record id in obj. What 1 becomes an
 * incoming-event broadcast, with completed fixed to true and success taken from arg1. What 2 first
 * notifies every registered completion listener, then sends either a location broadcast or a file
 * status change. Any other what code is ignored.
 */
package com.huawei.rcs.message;

import android.os.Handler;

class FileTransferHandler extends Handler {
    final FileTransferManager manager;



    FileTransferHandler(FileTransferManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(android.os.Message msg) {

        switch (msg.what) {
            // transfer state update, arg1 1 means success
            case 1:
                // obj must be a Long: another type throws ClassCastException, and null throws
                // NullPointerException on unboxing.
                final long recordId = (Long) msg.obj;
                final boolean isCompleted = true;
                final boolean isSuccess = 1 == msg.arg1 ? true
                        : false;
                manager.broadcastIncomingEventWithIconMode(recordId, isCompleted, isSuccess, null);
                break;
            // transfer completed, arg2 5 marks a location transfer
            case 2:
                final long recordId1 = (Long) msg.obj;
                final int event = msg.arg1;
                final boolean isLocationMsg = 5 == msg.arg2;
                for (final FileTransferCompletionListener listener : FileTransferManager.listeners) {
                    listener.onFileTransferCompleted(recordId1);
                }
                if (isLocationMsg) {
                    manager.onFileTransferCompletedBroadcast(recordId1, event);
                } else {
                    // notify upload status
                    final FileMessage msge = MessageTable
                    .getInstance().getFileMessageByRecordId(recordId1);
                    // event is the entry type copied from arg1: 1 maps to file status 4, and any
                    // other value, e.g. 3, maps to 16.
                    if (1 == event) {
                        manager.broadcastFileStatusChange(msge, 4);
                    } else {
                        manager.broadcastFileStatusChange(msge, 16);
                    }
                }
                break;
        }

    }

}
