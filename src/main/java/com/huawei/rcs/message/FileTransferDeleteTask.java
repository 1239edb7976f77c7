/*
 * Runnable that, when run, has MessageTable delete the file transfer records for one message ID
 * and transfer type.
 */
package com.huawei.rcs.message;

final class FileTransferDeleteTask
    implements Runnable
{
    
    FileTransferDeleteTask(long mSgId, int type)
    {
        this.msgId = mSgId;
        this.transferType = type;
    }
    
    public void run() {
        MessageTable.deleteFileTransferByMsgId(msgId, transferType);
    }
    
    final long msgId;
    final int transferType;
}
