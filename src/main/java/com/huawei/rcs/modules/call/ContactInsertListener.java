/*
 * Bind listener for saving a contact from the log detail screen; it reports the outcome in the
 * host's tips bar.
 */
package com.huawei.rcs.modules.call;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.contacts.biz.BindListener;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.lorvetix.vtalk.R;

class ContactInsertListener implements BindListener {
    final ACT_CallLogDetail host;

    ContactInsertListener(ACT_CallLogDetail host) {
        this.host = host;
    }

    @Override
    public void onStart() {
        LogApi.i("----->>ContactModify:", "Contact Insert AsyncTask Begin");
    }

    @Override
    public void onResult(ContactsItemInfo paramContactsItemInfo, long result) {
        // Any result of zero or more counts as saved; -1 or lower shows the save-failed tip
        // instead.
        if (result > -1L) {
            this.host.tipsBarController.showTipsBar(R.drawable.common_tips_complete,
                    R.string.str_contact_saved, R.color.rcs_dark_gray, 0, 0, true, new Object[]{Integer.valueOf(0)});
        }else {
            this.host.tipsBarController.showErrorTipsBar(R.string.str_contact_save_failed);
        }
        // requestState is reset to 0 after both success and failure, so the host sees the request
        // as finished either way.
        this.host. requestState = 0;
        LogApi.i("----->>ContactModify:", "Contact Insert AsyncTask End, result=" + result);
    }
}
