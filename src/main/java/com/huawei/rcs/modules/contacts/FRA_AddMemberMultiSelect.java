/*
 * Multi-select contact list for adding members. It reads the original members from the arguments
 * and gives them to the adapter, and starts with the done button disabled. Pressing done posts the
 * selected items through ContactEventNotifier, and cancel asks the host to finish.
 */
package com.huawei.rcs.modules.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.huawei.rcs.modules.contacts.adapter.ADA_AddMembers;
import com.huawei.rcs.modules.contacts.adapter.ADA_PhoneBase;
import com.huawei.rcs.modules.contacts.biz.ContactEventNotifier;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;

public class FRA_AddMemberMultiSelect extends FRA_ContactsMultiSelect {
    /**
     * Member numbers from the arguments, null when that argument is absent. Subclasses also pass
     * it to their own adapters.
     */
    protected ArrayList originalMembers;

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);

        originalMembers = bundle
                .getStringArrayList("com.huawei.rcs.modules.contacts.ORIGINAL_MEMBERS");

    }

    @Override
    protected void initTitlebar(XSPTitlebarView titlebar) {
        titlebar.setTitle(getString(R.string.str_contact_page_title_select_contacts));
        titlebar.setRightIcon(R.drawable.common_title_done_selector);
        titlebar.setLeftIcon(R.drawable.common_title_bar_cancel_btn_selector);
        // Stays disabled until a selection enables it.
        titlebar.setRightEnable(false);
    }

    @Override
    public void onRightClick(View view) {
        Intent intent = new Intent();
        // ACT_VcardMultiSelect reads this same key back in onDataChanged.
        intent.putExtra("com.huawei.rcs.modules.contacts.HAD_SELECTED_MULTI_CONTACTS",
                getSelectedItems());
        ContactEventNotifier.getInstance().notifyObservers(intent);
    }

    @Override
    protected ADA_PhoneBase createAdapter() {
        return new ADA_AddMembers(mActivity,
                headerCount, originalMembers);
    }

    @Override
    public void onLeftClick(View view) {
        notifyCallback("com.huawei.rcs.modules.contacts.FINISH_ACTIVITY");
    }
}
