/*
 * Variant of the manual input screen for multi-select. It shows a check mark next to the typed
 * entry, reads the numbers already selected from the launching intent, and disables the entry when
 * the typed number is among them. Toggling the mark returns the result right away.
 */
package com.huawei.rcs.modules.contacts;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.lorvetix.vtalk.R;

import java.util.ArrayList;

public class ACT_ManualInputMultiSelect extends ACT_ManualInputBase {
    private CheckedTextView markCheck;
    private TextView inputShowView;
    private ArrayList selectedNumbers;

    /**
     * Toggles the check mark, then immediately returns the typed input or the matched contact
     * under the MANUAL_INPUT_CONTACT key, which also closes the activity.
     */
    final void toggleMark() {
        markCheck.toggle();
        returnResult("com.huawei.rcs.modules.contacts.MANUAL_INPUT_CONTACT");
    }

    /**
     * @Description disable the item if the number had already been selected
     */
    private void updateEnabled(String number) {
        boolean inCall = false;
        // A null list from the intent means nothing is preselected, so the entry stays enabled.
        if (null != selectedNumbers && selectedNumbers.contains(number)) {
            inCall = true;
        }
        markCheck.setEnabled(inCall ? false : true);
        itemMainLayout.setEnabled(inCall ? false : true);
    }

    @Override
    protected void initViews() {
        super.initViews();
        markCheck = (CheckedTextView) findViewById(R.id.checkTxt_mark);
        markCheck.setVisibility(View.VISIBLE);
        inputShowView = (TextView) findViewById(R.id.txt_input_show);
    }

    @Override
    protected void initDatas() {
        selectedNumbers = getIntent().getStringArrayListExtra(
                "com.huawei.rcs.modules.contacts.HAD_SELECTED_MULTI_CONTACTS");
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
        itemMainLayout.setOnClickListener(new ManualInputSelectClickListener(
                this));
    }

    /**
     * The raw number text is shown only when there is no match. updateEnabled runs in both cases
     * and compares the typed text, not the matched contact's phones.
     */
    @Override
    protected void showMatched(String number, boolean isShow) {
        super.showMatched(number, isShow);
        inputShowView.setVisibility(isShow ? View.GONE : View.VISIBLE);
        if (!isShow) {
            inputShowView.setText(number);
        }
        updateEnabled(number);
    }

    @Override
    public void onRightClick(View view) {
    }
}
