/*
 * Runs a single-select screen for adding one call member, hosting FRA_AddCallMemberSingleSelect
 * under a fixed tag. The call numbers from the launch bundle are kept and forwarded to the
 * manual-input screen. A manual-input reply is flagged and sent through the same onDataChanged
 * path as a fragment pick, so each accepted Intent ends in ClickResultManager.
 */
package com.huawei.rcs.modules.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.xs.widget.base.frame.ClickResultManager;
import com.huawei.xs.widget.base.frame.XSFragment;

import java.util.ArrayList;

public class ACT_AddCallMemberSingleSelect extends ACT_ContactsSelectBase {

    /**
     * Set only in getFragmentArguments; startManualInput forwards whatever it holds at that
     * moment.
     */
    private ArrayList callNumbers;
    
    @Override
    protected Bundle getFragmentArguments() {
        Intent intent = getIntent();
        // The launch Intent must carry this bundle. The call numbers are copied out of it while
        // the whole bundle still goes to the fragment.
        Bundle args = intent.getBundleExtra("com.huawei.rcs.modules.contacts.EXTRA_ADD_CALL_MEMBER_SINGLE");
        callNumbers = args.getStringArrayList("com.huawei.rcs.modules.contacts.MULTI_CALL_NUMBERS");
        return args;
    }

    @Override
    protected void onDataChanged(Object result) {
        if (result != null && result instanceof Intent) {
            ClickResultManager.getInstance()
                    .onResult(ACT_AddCallMemberSingleSelect.class, this, (Intent) result);
        }
    }

    @Override
    protected XSFragment createFragment() {
        return new FRA_AddCallMemberSingleSelect();
    }
    
    @Override
    public void onFragmentAction(String caller, String action) {
        // This screen has no select manager, so only manual input and finish are handled; other
        // actions are ignored.
        if ("com.huawei.rcs.modules.contacts.MANUAL_INPUT".equals(action)) {
            startManualInput();
        } else if ("com.huawei.rcs.modules.contacts.FINISH_ACTIVITY".equals(action)) {
            finish();
        }
    }
    
    private void startManualInput() {
        Intent intent = new Intent();
        intent.setClass(this, ACT_ManualInputSingleSelect.class);
        intent.putExtra("com.huawei.rcs.modules.contacts.MULTI_CALL_NUMBERS", callNumbers);
        startActivityForResult(intent, 120);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode
                && 120 == requestCode) {
            // Marks the reply as coming from manual input before it goes through onDataChanged,
            // which hands any Intent on to ClickResultManager.
            data.putExtra("com.huawei.rcs.modules.contacts.IS_MANUAL_INPUT_RESULT", true);
            onDataChanged(data);
        }
    }
    
    @Override
    protected String getFragmentTag() {
        return "com.huawei.rcs.modules.contacts.ADD_CALL_MEMBER_SINGLE";
    }

}
