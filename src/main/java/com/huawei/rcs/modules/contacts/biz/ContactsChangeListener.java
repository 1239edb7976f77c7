package com.huawei.rcs.modules.contacts.biz;

import com.huawei.xs.widget.base.service.ContactsItemInfo;

/**
 * Callback of a contact deletion (UnbindTask), told when it starts and when it is done.
 */
public interface ContactsChangeListener {

    void onStart();

    void onComplete(ContactsItemInfo contact);
}
