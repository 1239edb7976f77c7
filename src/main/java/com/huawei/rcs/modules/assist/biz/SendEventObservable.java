package com.huawei.rcs.modules.assist.biz;

import java.util.Observable;

/**
 * 发送联系人事件的被观察者. The helpers in AssistManager call setChanged, then notifyObservers with an
 * Intent whose action names the event.
 */
public class SendEventObservable extends Observable {

    @Override
    public synchronized void setChanged() {
        super.setChanged();
    }
}
