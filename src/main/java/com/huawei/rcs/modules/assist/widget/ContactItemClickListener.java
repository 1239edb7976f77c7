/*
 * Click handler for one contact entry of a `ContactSelectMenu`, forwarding the stored position and
 * contact to the menu's callback when tapped.
 */
package com.huawei.rcs.modules.assist.widget;

import android.view.View;

import com.huawei.xs.widget.base.service.ContactsItemInfo;

final class ContactItemClickListener implements View.OnClickListener {
    final ContactSelectMenu menu;
    final ContactsItemInfo item;
    /**
     * `ContactSelectMenu.show` passes its `id` argument here, so every entry of one menu reports
     * that same number.
     */
    final int position;

    ContactItemClickListener(ContactSelectMenu menu,
                             ContactsItemInfo item, int position) {
        this.menu = menu;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The menu is not dismissed here, so closing it is left to the callback, for example
        // through `ContactSelectMenu.dismiss`.
        menu.callback.onItemSelected(position, item);
    }
}
