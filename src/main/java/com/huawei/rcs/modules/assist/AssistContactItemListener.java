/*
 * Forwards a selection from an assist contact list to the owning fragment, passing the item's
 * position and contact data unchanged to dispatchFeatureAction.
 */
package com.huawei.rcs.modules.assist;

import com.huawei.rcs.modules.assist.widget.ContactItemCallback;
import com.huawei.xs.widget.base.service.ContactsItemInfo;

class AssistContactItemListener implements ContactItemCallback {

    final FRA_AssistMain assistMain;

    AssistContactItemListener(FRA_AssistMain main) {
        assistMain = main;
    }

    @Override
    public void onItemSelected(int position, ContactsItemInfo info) {
        assistMain.dispatchFeatureAction(position, info);
    }
}
