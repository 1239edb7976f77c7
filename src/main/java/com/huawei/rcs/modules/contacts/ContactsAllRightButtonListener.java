/*
 * Click handler bound to one FRA_ContactsAll. Each tap starts ACT_ContactLocalEdit with an
 * explicit Intent that carries no extras.
 */
package com.huawei.rcs.modules.contacts;

import android.content.Intent;
import android.view.View;

import com.huawei.rcs.modules.contacts.db.local.ACT_ContactLocalEdit;

/**
 * The title's create button adds a contact.
 */
class ContactsAllRightButtonListener implements View.OnClickListener {

    final FRA_ContactsAll fragment;

    ContactsAllRightButtonListener(FRA_ContactsAll fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The fragment starts the activity itself, using its own activity as the Intent's context.
        fragment.startActivity(new Intent(fragment.getActivity(), ACT_ContactLocalEdit.class));
    }
}
