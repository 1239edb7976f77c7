/*
 * Uploads logs through LogApi with the fixed argument 4194304, on whatever thread runs it.
 */
package com.huawei.rcs.modules.more;

import com.huawei.rcs.log.LogApi;

class LogUploadRunnable implements Runnable {
    LogUploadRunnable() {
    }

    @Override // java.lang.Runnable
    public void run() {
        LogApi.uploadLog(4194304);
    }
}
