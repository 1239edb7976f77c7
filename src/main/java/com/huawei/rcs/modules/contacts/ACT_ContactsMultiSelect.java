/*
 * Adds a select-manager step to contact multi-selection. A hosted fragment asks to enter the
 * manager, which is added with a bundle of the current selections. When the manager quits, its
 * selections are copied back to the fragment that opened it, and then the manager is removed. The
 * opener's tag is kept between those two actions, so a quit relies on the enter that set it.
 * Subclasses can replace the manager fragment, the bundle it receives and how its results are
 * applied.
 */
package com.huawei.rcs.modules.contacts;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.huawei.xs.widget.base.frame.XSFragment;

import java.util.ArrayList;

public abstract class ACT_ContactsMultiSelect extends ACT_ContactsSelectBase {

    /**
     * Tag of the fragment that opened the manager; it is set in startSelectManager and read when
     * the manager quits.
     */
    private String currentTag;

    @Override
    public void onFragmentAction(String tag, String action) {
        if ("com.huawei.rcs.modules.contacts.ENTER_SELECT_MANAGER".equals(action)) {
            startSelectManager(tag);
        } else if ("com.huawei.rcs.modules.contacts.QUIT_MYSELF".equals(action)) {
            // Results are committed before removal because applySelectResult looks up the manager
            // fragment by its tag.
            commitSelectResult(tag);
            removeFragment(tag);
        }
    }
    
    protected void applySelectResult(String callerTag, String mngrTag) {
        FRA_SelectManagerBase manager = (FRA_SelectManagerBase) findFragment(mngrTag);
        ArrayList selections = manager.getSelectedItems();
        FRA_ContactsMultiSelect fra = (FRA_ContactsMultiSelect) findFragment(callerTag);
        fra.applySelection(selections);  
        fra.updateCount();
    }
    
    protected Bundle buildResultBundle() {
        FRA_ContactsMultiSelect fra = (FRA_ContactsMultiSelect) findFragment(getFragmentTag());
        ArrayList selections = fra.getSelectedItems();
        Bundle extras = new Bundle();
        extras.putSerializable("com.huawei.rcs.modules.contacts.HAD_SELECTED_MULTI_CONTACTS",
                selections);
        return extras;
    }
    
    protected void commitSelectResult(String tag) {
        // Only the manager's own quit copies results back; any other fragment that quits is just
        // removed.
        if ("com.huawei.rcs.modules.contacts.CONTACTS_SELECT_MANAGER".equals(tag)) {
            applySelectResult(currentTag, tag);
        } 
    }
    
    protected void startSelectManager(String callerTag) {
        currentTag = callerTag;
        // An existing manager fragment is reused, and a new one is created only when none is found
        // under the manager tag. Either way it receives a fresh bundle built from the main
        // fragment's selections.
        FRA_SelectManagerBase manager = (FRA_SelectManagerBase) findFragment(
                "com.huawei.rcs.modules.contacts.CONTACTS_SELECT_MANAGER");
        if (null == manager) {
            manager = createSelectManager();
        }
        
        Bundle args = buildResultBundle();
        addFragment(manager, "com.huawei.rcs.modules.contacts.CONTACTS_SELECT_MANAGER", args);
    }
    
    protected FRA_SelectManagerBase createSelectManager() {
        return new FRA_PhoneSelectManager();
    }
    
    private void removeFragment(String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The tag leaves fragmentTags before the transaction, so handleBack no longer treats this
        // fragment as the last one. commitAllowingStateLoss lets the removal go through even after
        // the activity state has been saved.
        fragmentTags.remove(tag);
        XSFragment fra = findFragment(tag);
        ft.remove(fra);
        ft.commitAllowingStateLoss();
    }
    
}
