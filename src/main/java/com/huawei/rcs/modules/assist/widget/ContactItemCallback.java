/*
 * Receives the contact chosen from a `ContactSelectMenu`.
 */
package com.huawei.rcs.modules.assist.widget;

import com.huawei.xs.widget.base.service.ContactsItemInfo;

public interface ContactItemCallback {

    public void onItemSelected(int position, ContactsItemInfo item);
}
