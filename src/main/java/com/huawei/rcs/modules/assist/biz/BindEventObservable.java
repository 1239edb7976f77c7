package com.huawei.rcs.modules.assist.biz;

import java.util.Observable;

/**
 * 亲情绑定事件的被观察者. The helpers in AssistManager call setChanged, then notifyObservers with an
 * Intent whose action names the event.
 */
public class BindEventObservable extends Observable {

    @Override
    public synchronized void setChanged() {
        super.setChanged();
    }
}
