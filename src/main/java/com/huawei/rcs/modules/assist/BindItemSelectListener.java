/*
 * Opens the unbind dialog for a bound TV picked from a quick-action list.
 */
package com.huawei.rcs.modules.assist;

import com.huawei.xs.widget.base.QuickActionClickListener;
import com.huawei.xs.widget.base.service.ContactsItemInfo;

class BindItemSelectListener implements QuickActionClickListener {

    final ACT_AssistBindingManager manager;

    BindItemSelectListener(ACT_AssistBindingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onQuickActionClick(int position) {

        // position indexes the manager's boundTvs list directly, and that entry's phone string
        // becomes the number offered for unbinding.
        ContactsItemInfo contact = (ContactsItemInfo) this.manager.boundTvs.get(position);
        String tvNumber = contact.getPhones();
        this.manager.showUnbindDialog(tvNumber);

    }
}
