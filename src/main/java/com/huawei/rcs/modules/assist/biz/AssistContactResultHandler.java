/*
 * Handles a contact-picker result by reading the list of already selected contacts from the intent
 * and finishing the activity with their phone strings. Nothing happens when that extra is missing
 * or empty.
 */
package com.huawei.rcs.modules.assist.biz;

import android.app.Activity;
import android.content.Intent;

import com.huawei.rcs.modules.contacts.biz.ContactViewUtils;
import com.huawei.xs.widget.base.frame.ClickResult;
import com.huawei.xs.widget.base.service.ContactsItemInfo;

import java.util.ArrayList;

public class AssistContactResultHandler implements ClickResult {

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(Activity activity, Intent data) {
        ArrayList<ContactsItemInfo> oldDatas = (ArrayList<ContactsItemInfo>) data
                .getSerializableExtra("com.huawei.rcs.modules.contacts.HAD_SELECTED_MULTI_CONTACTS");
        if (oldDatas != null && !oldDatas.isEmpty()) {
            int size = oldDatas.size();
            ArrayList<String> accounts = new ArrayList<String>();
            for (int i = 0; i < size; i++) {
                // getPhones gives one string per contact, so the accounts list keeps the
                // selection's order and size.
                accounts.add(oldDatas.get(i).getPhones());
            }
            ContactViewUtils.finishWithAccounts(activity, accounts);
        }
    }
}
