package com.huawei.rcs.message;

/**
 * What a file transfer request hands back: the id of the file record it stored.
 */
public class TransferResult {

    private final long recordId;

    public TransferResult(long recordId) {
        this.recordId = recordId;
    }

    public long getRecordId() {
        return recordId;
    }
}
