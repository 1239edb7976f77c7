/*
 * Wires contact-selection fragments back to their hosting activity, which serves as their
 * RequestListener and Observer, and routes the back action to the fragment added last.
 */
package com.huawei.rcs.modules.contacts;

import android.os.Bundle;

import com.huawei.rcs.modules.contacts.biz.RequestListener;
import com.huawei.xs.widget.base.frame.XSFragment;

import java.util.Observer;

public abstract class ACT_ContactsSelectBase extends ACT_SelectBase implements RequestListener, Observer {

    @Override
    protected void addFragment(XSFragment fra, String tag, Bundle args) {
        // After the base adds the fragment, a contact-select fragment gets this activity as its
        // callback and a group-select fragment gets it as its selection listener. Other fragment
        // types get neither.
        super.addFragment(fra, tag, args);
        if (fra instanceof FRA_ContactsSelectBase) {
            ((FRA_ContactsSelectBase) fra).setCallback(this);
        } else if (fra instanceof FRA_GroupSelectBase) {
            ((FRA_GroupSelectBase) fra).setSelectionListener(this);
        }
    }
    
    @Override
    protected void handleBack() {
        // The last entry in fragmentTags is treated as the top fragment. Back resets a contact
        // fragment's selection data or tells a group fragment to quit.
        String lasttag = (String) fragmentTags.get(fragmentTags.size()-1);
        XSFragment last = findFragment(lasttag);
        if (last instanceof FRA_ContactsSelectBase) {
            ((FRA_ContactsSelectBase)last).initSelectData();
        } else if (last instanceof FRA_GroupSelectBase) {
            ((FRA_GroupSelectBase) last).onQuit();
        }
    }
}
