package com.huawei.rcs.modules.contacts.db.local;

import com.huawei.rcs.common.ACT_Base;
import com.lorvetix.vtalk.R;

/**
 * Shows all the phone's contacts (FRA_ContactsAll_Contacts); its title bar's back closes it.
 */
public class ACT_ContactsAll extends ACT_Base {

    @Override
    protected void initViews() {
        setContentView(R.layout.base_xsp_fragment_container);
    }

    @Override
    protected void initDatas() {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, new FRA_ContactsAll_Contacts()).commitAllowingStateLoss();
    }

    @Override
    protected void bindEvents() {
    }
}
