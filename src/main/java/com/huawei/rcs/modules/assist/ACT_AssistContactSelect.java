/*
 * Hosts FRA_AssistContactSelect under the single-select fragment tag, giving it the bundle from
 * the intent as arguments; data-change and fragment-action callbacks do nothing here.
 */
package com.huawei.rcs.modules.assist;

import android.os.Bundle;

import com.huawei.rcs.modules.contacts.ACT_ContactsSelectBase;
import com.huawei.xs.widget.base.frame.XSFragment;

public class ACT_AssistContactSelect extends ACT_ContactsSelectBase {
    @Override
    protected Bundle getFragmentArguments() {
        // The key, trailing space included, must match the caller's exactly; getBundleExtra
        // returns null when the extra is absent.
        Bundle bundle = getIntent().getBundleExtra("com.huawei.rcs.modules.contacts.EXTRA_TV ");
        return bundle;
    }

    @Override
    protected void onDataChanged(Object obj) {
    }

    @Override
    public void onFragmentAction(String key, String value) {
    }

    @Override
    protected XSFragment createFragment() {
        return new FRA_AssistContactSelect();
    }

    @Override
    protected String getFragmentTag() {
        return "com.huawei.rcs.modules.contacts.CONTACT_SINGLE_SELECT";
    }
}
