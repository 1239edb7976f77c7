/*
 * Implements ClickResult for the favourites picker. onResult receives the picker activity and its
 * result Intent, marks each chosen ContactsItemInfo as checked, and starts one UpdateTask per
 * contact, keyed by its phones value, before closing the picker.
 */
package com.huawei.rcs.modules.contacts;

import android.app.Activity;
import android.content.Intent;

import com.huawei.rcs.modules.contacts.biz.DBContactUtil;
import com.huawei.rcs.modules.contacts.biz.UpdateTask;
import com.huawei.xs.widget.base.frame.ClickResult;
import com.huawei.xs.widget.base.service.ContactsItemInfo;

import java.util.List;

/**
 * The contacts chosen on ACT_AddFavouriteSelect become favourites, then that screen closes; the
 * favourites reload when the changes are stored.
 */
class FrameResultListener implements ClickResult {

    final FRA_ContactsFavourites fragment;

    FrameResultListener(FRA_ContactsFavourites fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Activity activity, Intent data) {
        List contacts = (List) data.getSerializableExtra("com.huawei.rcs.modules.contacts.HAD_SELECTED_MULTI_CONTACTS");
        // A missing extra updates nothing but still closes the picker.
        if (contacts != null) {
            for (Object item : contacts) {
                ContactsItemInfo contact = (ContactsItemInfo) item;
                contact.setChecked(true);
                // The database helper gets the application context rather than the activity that
                // is finished just below.
                new UpdateTask(new DBContactUtil(activity.getApplicationContext()), contact, contact.getPhones())
                        .execute(new Void[0]);
            }
        }
        activity.finish();
    }
}
