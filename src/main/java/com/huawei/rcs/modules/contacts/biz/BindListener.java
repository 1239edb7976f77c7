package com.huawei.rcs.modules.contacts.biz;

import com.huawei.xs.widget.base.service.ContactsItemInfo;

/**
 * @ClassName BindListener
 * @Description Meant for callback
 */
public interface BindListener {

    /**
     * Method onStart
     */
    public void onStart();

    /**
     * @Description: callback after binding done
     * @param contact
     * @param saveToDb
     *            id returned by the DB insert
     */
    public void onResult(ContactsItemInfo contact, long saveToDb);
}
