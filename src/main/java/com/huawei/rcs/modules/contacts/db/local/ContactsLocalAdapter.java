/*
 * Wraps ADA_ContactsLocal as a ContactsHolder: the adapter goes to the superclass, and a typed
 * copy of the reference is kept in contactsLocal.
 */
package com.huawei.rcs.modules.contacts.db.local;

import com.huawei.rcs.modules.contacts.adapter.ContactsHolder;

/**
 * 个人电话簿联系人列表使用的ContactsHolder。
 */
public class ContactsLocalAdapter extends ContactsHolder {

    final ADA_ContactsLocal contactsLocal;

    /**
     * 构造方法
     *
     * @param local 个人电话簿联系人列表适配器
     */
    public ContactsLocalAdapter(ADA_ContactsLocal local) {
        super(local);
        this.contactsLocal = local;
    }
}
