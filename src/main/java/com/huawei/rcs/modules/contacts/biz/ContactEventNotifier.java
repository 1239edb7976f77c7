package com.huawei.rcs.modules.contacts.biz;

import java.util.Observable;

/**
 * Hands a selection screen's result (an Intent, a Phone or a contact) to the activity that hosts
 * it. The select activities observe it between bindEvents and onDestroy.
 */
public class ContactEventNotifier extends Observable {

    private static final ContactEventNotifier INSTANCE = new ContactEventNotifier();

    public static ContactEventNotifier getInstance() {
        return INSTANCE;
    }

    /**
     * Every result counts as a change, so the observers always receive it.
     */
    @Override
    public void notifyObservers(Object data) {
        setChanged();
        super.notifyObservers(data);
    }
}
