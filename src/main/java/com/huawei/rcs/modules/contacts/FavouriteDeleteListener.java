package com.huawei.rcs.modules.contacts;

import android.view.View;

import com.huawei.rcs.modules.contacts.biz.DBContactUtil;
import com.huawei.rcs.modules.contacts.biz.UpdateTask;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.contacts.db.ContactsDbManager;

/**
 * The delete button (tagged with the number) takes that contact out of the favourites; the list
 * is reloaded when the change is stored.
 */
class FavouriteDeleteListener implements View.OnClickListener {

    final FRA_ContactsFavourites fragment;

    FavouriteDeleteListener(FRA_ContactsFavourites fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String number = (String) v.getTag();
        ContactsItemInfo contact = ContactsDbManager.findContactCopy(number);
        if (contact != null) {
            contact.setChecked(false);
            new UpdateTask(new DBContactUtil(fragment.getActivity()), contact, number).execute(new Void[0]);
        }
    }
}
