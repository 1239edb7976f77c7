/*
 * Receives both bind and unbind callbacks and tells the owning TVBindHelper the contact was
 * unbound from either onDone or onResult; onStart and onBegin do nothing.
 */
package com.huawei.rcs.modules.contacts.biz;

import com.huawei.xs.widget.base.service.ContactsItemInfo;

/** 
 * forwards contact operation results to the helper
 */
class ContactLoadListener implements BindListener, UnbindListener {

    final TVBindHelper owner;
    ContactLoadListener(TVBindHelper helper){
        owner = helper;
    }
    @Override
    public void onStart() {
    }

    @Override
    public void onDone(ContactsItemInfo info) {
        owner.onUnbound();
    }

    @Override
    public void onResult(ContactsItemInfo info, long result) {
        owner.onUnbound();
    }

    @Override
    public void onBegin() {
    }

}
