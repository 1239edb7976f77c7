/*
 * Multi-select contact screen used to send vCards. readArguments reads the original member list, a
 * caller code and an optional title, and createAdapter passes the original members to
 * ADA_AddMembers. The done button checks network and login, then posts the selection through
 * ContactEventNotifier. The back button sends the FINISH_ACTIVITY callback.
 */
package com.huawei.rcs.modules.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.modules.contacts.adapter.ADA_AddMembers;
import com.huawei.rcs.modules.contacts.adapter.ADA_PhoneBase;
import com.huawei.rcs.modules.contacts.biz.ContactEventNotifier;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;

public class FRA_VcardMultiSelect extends FRA_ContactsMultiSelect {

    protected ArrayList originalMembers;

    protected int fromWhere;

    @Override
    protected void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        // Stays null when the arguments lack the key.
        originalMembers = arguments.getStringArrayList("com.huawei.rcs.modules.contacts.ORIGINAL_MEMBERS");
        fromWhere = arguments.getInt("com.huawei.rcs.modules.contacts.SELECT_FROME_WHERE");
        // Caller code 16 gets a back icon and any other value gets a cancel icon. A missing value
        // reads as 0 and so gets the cancel icon.
        if (fromWhere == 16) {
            titleBar.setLeftIcon(R.drawable.common_title_back_selector);
        } else {
            titleBar.setLeftIcon(R.drawable.common_title_bar_cancel_btn_selector);
        }
        String title = arguments.getString("com.huawei.rcs.modules.contacts.EXTRA_TITLE_NAME");
        // A null or empty title falls back to the str_contact_page_title_select_tv resource.
        if(title == null || title.isEmpty()){
            title = getString(R.string.str_contact_page_title_select_tv);
        }
        titleBar.setTitle(title);
    }

    @Override
    protected void initTitlebar(XSPTitlebarView titlebar) {
        titlebar.setTitle(getString(R.string.str_contact_page_title_select_contacts));
        titlebar.setRightIcon(R.drawable.common_title_done_selector);
        titlebar.setLeftIcon(R.drawable.common_title_bar_cancel_btn_selector);
        // Done starts disabled.
        titlebar.setRightEnable(false);
    }

    @Override
    protected ADA_PhoneBase createAdapter() {
        return new ADA_AddMembers(mActivity, headerCount, originalMembers);
    }

    @Override
    public void onLeftClick(View view) {
        notifyCallback("com.huawei.rcs.modules.contacts.FINISH_ACTIVITY");
    }

    @Override
    public void onRightClick(View view) {
        // State 4 shows the no-network tip, and a disconnected IMS login shows the login-failed
        // tip. Only otherwise is the selection sent, and unlike the manager screen it carries no
        // class name extra.
        if(getNetworkState() == 4) {
            showNoNetwork();
            LogApi.e("APP_Assist", "startSendVCard exception, no internet access.");
        } else if (!LoginApi.isImsConnected()) {
            showLoginFailed();
            LogApi.e("APP_Assist", "startSendVCard exception, cannot connect to server .");
        } else {
            Intent intent = new Intent();
            intent.putExtra("com.huawei.rcs.modules.contacts.HAD_SELECTED_MULTI_CONTACTS", getSelectedItems());
        	ContactEventNotifier.getInstance().notifyObservers(intent);
        }
    }
}
