/*
 * Shows the new-friends list in its own window: onCreate drops the title bar, sets the window type
 * and the alternate input-method focus flag, inflates the layout and adds an FRA_ContactsNewFriend
 * into the layoutContactAll container, while the three init hooks stay empty.
 */
package com.huawei.rcs.modules.contacts.db.local;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.rcs.common.ACT_Base;
import com.lorvetix.vtalk.R;

public class ACT_ContactsNewFriend extends ACT_Base
{
    private FRA_ContactsNewFriend fragment;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView runs.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setContentView(R.layout.contact_new_friend);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        fragment = new FRA_ContactsNewFriend();
        ft.add(R.id.layoutContactAll, fragment);
        // Allows the commit even after the activity state has been saved.
        ft.commitAllowingStateLoss();
    }
    
    @Override
    protected void initDatas()
    {
    }
    
    @Override
    protected void bindEvents()
    {
    }
    
    @Override
    protected void initViews()
    {
    }
}
