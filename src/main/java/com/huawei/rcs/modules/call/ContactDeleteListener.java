/*
 * Contact-change listener that logs the start of a delete and closes the host screen once the
 * delete completes; the contact passed to onComplete is not read.
 */
package com.huawei.rcs.modules.call;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.contacts.biz.ContactsChangeListener;
import com.huawei.xs.widget.base.service.ContactsItemInfo;

class ContactDeleteListener implements ContactsChangeListener {
    final ACT_CallLogDetail host;

    ContactDeleteListener(ACT_CallLogDetail host) {
        this.host = host;
    }

    @Override
    public void onStart() {
        LogApi.i("----->>ContactModify:", "Contact Delete AsyncTask Begin");
    }

    @Override
    public void onComplete(ContactsItemInfo paramContactsItemInfo) {
        LogApi.i("----->>ContactModify:", "Contact Delete AsyncTask End");
        this.host.finish();
    }
}
