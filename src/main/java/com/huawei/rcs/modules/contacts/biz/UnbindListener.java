package com.huawei.rcs.modules.contacts.biz;

import com.huawei.xs.widget.base.service.ContactsItemInfo;

/**
 * @ClassName UnbindListener
 * @Description Meant for callback when a contact task starts and finishes
 */

public interface UnbindListener {

    /**
     * Method onDone
     * @param contact
     */
    public void onDone(ContactsItemInfo contact);

    /**
     * Method onBegin
     */
    public void onBegin();
}
