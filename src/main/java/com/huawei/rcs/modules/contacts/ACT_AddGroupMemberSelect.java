/*
 * Fills in the same picker hooks as the favourites screen, but for group members. A result Intent
 * is turned into one account entry per chosen contact. The Intent is then handed unchanged to the
 * ClickResult for this class, and the accounts are passed to ContactViewUtils.finishWithAccounts.
 * A FINISH_ACTIVITY action also closes the screen.
 */
package com.huawei.rcs.modules.contacts;

import android.content.Intent;
import android.os.Bundle;

import com.huawei.rcs.modules.contacts.biz.ContactViewUtils;
import com.huawei.xs.widget.base.frame.ClickResultManager;
import com.huawei.xs.widget.base.frame.XSFragment;
import com.huawei.xs.widget.base.service.ContactsItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks contacts to add to a group chat. The chosen numbers go back as SELECTED_ACCOUNTS, after the
 * ClickResult registered for this class has been told.
 */
public class ACT_AddGroupMemberSelect extends ACT_ContactsMultiSelect {

    @Override
    protected XSFragment createFragment() {
        return new FRA_AddMemberMultiSelect();
    }

    @Override
    protected Bundle getFragmentArguments() {
        return getIntent().getBundleExtra("com.huawei.rcs.modules.contacts.EXTRA_ADD_GROUP_MEMBER");
    }

    @Override
    protected String getFragmentTag() {
        return "com.huawei.rcs.modules.contacts.ADD_GROUP_MEMBER";
    }

    @Override
    protected void onDataChanged(Object result) {
        if (result instanceof Intent) {
            Intent data = (Intent) result;
            // When the extra is missing, the accounts list stays empty, but the ClickResult is
            // still told and the empty list is still handed back.
            List contacts = (List) data.getSerializableExtra("com.huawei.rcs.modules.contacts.HAD_SELECTED_MULTI_CONTACTS");
            ArrayList accounts = new ArrayList();
            if (contacts != null) {
                for (Object contact : contacts) {
                    // Each element is cast to ContactsItemInfo, and each contact adds one entry.
                    // For example, three chosen contacts give three accounts.
                    accounts.add(((ContactsItemInfo) contact).getPhones());
                }
            }
            // The ClickResult runs before the accounts are handed back, and it sees the original
            // Intent.
            ClickResultManager.getInstance().onResult(ACT_AddGroupMemberSelect.class, this, data);
            ContactViewUtils.finishWithAccounts(this, accounts);
        }
    }

    @Override
    public void onFragmentAction(String tag, String action) {
        super.onFragmentAction(tag, action);
        if ("com.huawei.rcs.modules.contacts.FINISH_ACTIVITY".equals(action)) {
            finish();
        }
    }
}
