/*
 * Handler bound to the looper of the thread that constructs it. The observer posts message 10010
 * three seconds after acquiring a wake lock, and handling it releases that lock.
 */
package com.huawei.rcs.modules.assist.biz;

import android.os.Handler;
import android.os.Message;

class AssistCallRemindHandler extends Handler {

    final AssistCallRemindObserver observer;

    AssistCallRemindHandler(AssistCallRemindObserver observer) {
        this.observer = observer;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 延时释放WakeLock
            case 10010:
                observer.releaseWakeLock(observer.context);
                break;
        }
    }
}
