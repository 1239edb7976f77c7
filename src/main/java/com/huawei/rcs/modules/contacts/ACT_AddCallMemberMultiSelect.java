/*
 * Runs a multi-select screen for adding call members, built on the contacts multi-select flow. The
 * hosted selection fragment raises actions that open a select-manager fragment, open a
 * manual-number entry screen, or close the activity. Manual entry is launched for result with
 * request code 120, and its reply goes back to the same fragment, found by the fixed tag from
 * getFragmentTag. When the manager opens, buildResultBundle adds the manually entered stranger
 * numbers to the selected contacts. When the manager closes, applySelectResult copies both lists
 * back into the selection fragment.
 */
package com.huawei.rcs.modules.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.xs.widget.base.frame.ClickResultManager;
import com.huawei.xs.widget.base.frame.XSFragment;

import java.io.Serializable;
import java.util.ArrayList;

public class ACT_AddCallMemberMultiSelect extends ACT_ContactsMultiSelect {

    @Override
    protected Bundle getFragmentArguments() {
        Intent intent = getIntent();
        return intent.getBundleExtra("com.huawei.rcs.modules.contacts.EXTRA_ADD_CALL_MEMBER_MULTI");
    }
    
    /**
     * Only Intent results are forwarded to ClickResultManager under this class; null and any other
     * type are dropped.
     */
    @Override
    protected void onDataChanged(Object result) {
        if (result != null && result instanceof Intent) {
            ClickResultManager.getInstance()
                    .onResult(ACT_AddCallMemberMultiSelect.class, this, (Intent) result);
        }
    }

    @Override
    protected XSFragment createFragment() {
        return new FRA_AddCallMemberMultiSelect();
    }
    
    @Override
    public void onFragmentAction(String caller, String action) {
        // The superclass handles entering and leaving the select manager first, and this override
        // adds the manual-input and finish actions on top of it.
        super.onFragmentAction(caller, action);
        
        if ("com.huawei.rcs.modules.contacts.MANUAL_INPUT".equals(action)) {
            startManualInput();
        } else if ("com.huawei.rcs.modules.contacts.FINISH_ACTIVITY".equals(action)) {
            finish();
        }
    }
    
    @Override
    protected FRA_SelectManagerBase createSelectManager() {
        return new FRA_AddCallMemberMultiManager();
    }
    
    @Override
    protected Bundle buildResultBundle() {
        // Starts from the parent's bundle of selected contacts and adds the fragment's manual
        // numbers under a separate key, so the manager fragment receives both. The fragment under
        // getFragmentTag must be an FRA_AddCallMemberMultiSelect for the cast to hold.
        Bundle result = super.buildResultBundle();
        FRA_AddCallMemberMultiSelect selectFragment = 
                (FRA_AddCallMemberMultiSelect) findFragment(getFragmentTag());
        ArrayList<String> inputs = selectFragment.getManualNumbers();
        result.putStringArrayList("com.huawei.rcs.modules.contacts.STRANGER_NUMBER", inputs);
        return result;
    }
    
    /**
     * Reads both lists from the manager found by mngrTag and pushes them into the caller fragment.
     * Stranger numbers go through toIdList first, then the selected items go through
     * applySelection.
     */
    @Override
    protected void applySelectResult(String callerTag, String mngrTag) {
        FRA_AddCallMemberMultiManager callMemberMulti =
                (FRA_AddCallMemberMultiManager) findFragment(mngrTag);
        
        ArrayList manualInputs = callMemberMulti.getStrangerNumbers();
        ArrayList selections = callMemberMulti.getSelectedItems();
        
        FRA_AddCallMemberMultiSelect fra =
                (FRA_AddCallMemberMultiSelect) findFragment(callerTag);
        fra.toIdList(manualInputs);
        fra.applySelection(selections);
    }
    
    @Override
    protected String getFragmentTag() {
        return "com.huawei.rcs.modules.contacts.ADD_CALL_MEMBER_MULTI";
    }
    
    private void handleManualInputResult(Intent data) {
        // The manual-input screen's picks arrive as a Serializable extra, which is passed
        // unchanged to the selection fragment's onSelectionPicked.
        Serializable selections = data.getSerializableExtra("com.huawei.rcs.modules.contacts.MANUAL_INPUT_CONTACT");
        FRA_AddCallMemberMultiSelect fra =
                (FRA_AddCallMemberMultiSelect) findFragment(getFragmentTag());
        fra.onSelectionPicked(selections);
    }
    
    private void startManualInput() {
        // Sends the fragment's current call numbers under the already-selected key and launches
        // for result with request code 120, the value onActivityResult matches to route the reply.
        FRA_AddCallMemberMultiSelect fra =
                (FRA_AddCallMemberMultiSelect) findFragment(getFragmentTag());
        ArrayList callMembers = fra.getCallNumbers();
        
        Intent intent = new Intent();
        intent.setClass(this, ACT_ManualInputMultiSelect.class);
        intent.putExtra("com.huawei.rcs.modules.contacts.HAD_SELECTED_MULTI_CONTACTS", callMembers);
        startActivityForResult(intent, 120);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super sees every result first. Only an OK reply for request 120 is handled here; a
        // cancelled reply or any other reply is ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode
                && 120 == requestCode) {
            handleManualInputResult(data);
        }
    }
}
