/*
 * Fills in the hooks of ACT_ContactsMultiSelect for the favourites picker: which fragment to show,
 * its arguments taken from the launching intent, and its tag. A result Intent is handed to
 * ClickResultManager under this class, and a FINISH_ACTIVITY action closes the screen.
 */
package com.huawei.rcs.modules.contacts;

import android.content.Intent;
import android.os.Bundle;

import com.huawei.xs.widget.base.frame.ClickResultManager;
import com.huawei.xs.widget.base.frame.XSFragment;

/**
 * Picks contacts to add to the favourites; the choice goes to the ClickResult registered for this
 * class.
 */
public class ACT_AddFavouriteSelect extends ACT_ContactsMultiSelect {

    @Override
    protected XSFragment createFragment() {
        return new FRA_AddFavouriteMultiSelect();
    }

    @Override
    protected Bundle getFragmentArguments() {
        // getBundleExtra returns null when the intent carries no such extra, so the fragment then
        // gets no arguments.
        return getIntent().getBundleExtra("com.huawei.rcs.modules.contacts.EXTRA_ADD_FAVOURITE");
    }

    @Override
    protected String getFragmentTag() {
        return "com.huawei.rcs.modules.contacts.ADD_FAVOURITE";
    }

    @Override
    protected void onDataChanged(Object result) {
        // Results that are not Intents are dropped without any action.
        if (result instanceof Intent) {
            ClickResultManager.getInstance().onResult(ACT_AddFavouriteSelect.class, this, (Intent) result);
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
