/*
 * Single-select manual input, confirmed by the title bar's done button or the keyboard's done
 * action. Before returning, it converts the chosen number to international form and refuses it
 * with an error tip if it is already among the call numbers passed in the launching intent. The
 * item row and divider appear only when the input matches a contact.
 */
package com.huawei.rcs.modules.contacts;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.huawei.rcs.common.widget.XSWTipsBarView;
import com.huawei.rcs.modules.contacts.biz.ContactViewUtils;
import com.huawei.rcs.system.SysApi.PhoneUtils;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;

public class ACT_ManualInputSingleSelect extends ACT_ManualInputBase implements
        TextView.OnEditorActionListener {
    private XSWTipsBarView tipsBar;
    private ArrayList multiCallNumbers;

    /**
     * @Description whether the selected number is already in the call
     */
    private boolean isAlreadyInCall() {
        // Prefers matchedContact whenever it is non-null, even if lookupContact returned false for
        // it, and otherwise uses the typed text. The number stays an empty string when both are
        // absent.
        String numSel = "";
        if (null != matchedContact) {
            numSel = matchedContact.getPhones();
        } else if (inputEdit.getEditableText() != null) {
            numSel = inputEdit.getEditableText().toString();
        }
        // Without a call number list from the intent, nothing counts as already in the call.
        if (multiCallNumbers != null) {
            numSel = PhoneUtils.formatNumberToInternational(numSel);
            if (multiCallNumbers.contains(numSel)) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected void updateViewState(CharSequence s, boolean isShow) {
        super.updateViewState(s, isShow);
        // The done button is enabled exactly when the base shows the input views.
        titleBar.setRightEnable(!isShow);
    }

    @Override
    protected void initViews() {
        super.initViews();
        tipsBar = (XSWTipsBarView) findViewById(R.id.manual_input_tips);
        titleBar.setRightIcon(R.drawable.common_title_done_selector);
        // Stays disabled until updateViewState enables it.
        titleBar.setRightEnable(false);
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
        inputEdit.setOnEditorActionListener(this);
    }

    @Override
    protected void initDatas() {
        multiCallNumbers = getIntent().getStringArrayListExtra(
                "com.huawei.rcs.modules.contacts.MULTI_CALL_NUMBERS");
    }

    /**
     * Runs after the base updateViewState has made the row and divider visible, so for a non-match
     * this hides them again. Both stay visible only when a contact matched.
     */
    @Override
    protected void showMatched(String number, boolean isShow) {
        super.showMatched(number, isShow);
        itemMainLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        divideLine.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void returnResult(String action) {
        // On a duplicate, the activity stays open with an error tip and no result is set.
        if (isAlreadyInCall()) {
            ContactViewUtils.showErrorTip(tipsBar,
                    getString(R.string.str_allready_in_the_call));
        } else {
            super.returnResult(action);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_DONE == actionId) {
            returnResult("com.huawei.rcs.modules.contacts.HAD_SELECTED_SINGLE_CONTACT");
        }

        // Returning false lets the framework's default handling of the editor action run as well.
        return false;
    }

    @Override
    public void onRightClick(View view) {
        returnResult("com.huawei.rcs.modules.contacts.HAD_SELECTED_SINGLE_CONTACT");
    }
}
