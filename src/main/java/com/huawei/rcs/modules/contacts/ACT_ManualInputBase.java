/*
 * Gives a screen where the user types a number, looks it up in the contacts database as the text
 * changes, and shows the matching contact's name and portrait when one is found. The text watcher
 * and clear button are attached in bindEvents, and the watcher drives updateViewState, which calls
 * lookupContact and then showMatched. The result is kept in isMatched and matchedContact.
 * returnResult later reads that shared state to hand back either the raw text or the matched
 * contact, then closes the activity. Subclasses extend the view setup and override showMatched and
 * returnResult to add their own checks.
 */
package com.huawei.rcs.modules.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.xs.component.base.widegt.TitlebarActionListener;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.base.util.DefaultPortraitUtil;
import com.huawei.xs.widget.contacts.db.ContactsDbManager;
import com.lorvetix.vtalk.R;

public abstract class ACT_ManualInputBase extends ACT_Base implements TitlebarActionListener {
    protected XSPTitlebarView titleBar;
    protected LinearLayout itemMainLayout;
    protected EditText inputEdit;
    protected ContactsItemInfo matchedContact;
    protected ImageView divideLine;
    private LinearLayout matchedLayout;
    private ImageButton clearButton;
    private TextView matchedNameView;
    private ImageView portraitView;
    private boolean isMatched;

    private final TextWatcher inputWatcher =
            new ManualInputTextWatcher(this);

    @Override
    protected void initViews() {
        setContentView(R.layout.contact_activity_001_manual_input_num);
        titleBar = (XSPTitlebarView) findViewById(R.id.manual_input_titlebar);
        itemMainLayout = (LinearLayout) findViewById(R.id.layout_item_main);
        matchedLayout = (LinearLayout) findViewById(R.id.layout_matched_rs);
        inputEdit = (EditText) findViewById(R.id.edt_input);
        clearButton = (ImageButton) findViewById(R.id.imgbtn_input_clear);
        matchedNameView = (TextView) findViewById(R.id.txt_matched_name);
        portraitView = (ImageView) findViewById(R.id.portrait);
        divideLine = (ImageView) findViewById(R.id.divide_line);
    }

    @Override
    protected void bindEvents() {
        titleBar.setOnTitleBarClickEvent(this);
        inputEdit.addTextChangedListener(inputWatcher);
        clearButton.setOnClickListener(new ClearInputClickListener(this));
    }

    /**
     * Shows or hides the match panel. When shown, matchedContact must be non-null. That holds on
     * the path from updateViewState, because isShow there is the result of lookupContact.
     */
    protected void showMatched(String number, boolean isShow) {
        matchedLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            matchedNameView.setText(matchedContact.getDisplayName());
            portraitView.setImageBitmap(DefaultPortraitUtil
                    .getPortraitByNumber(mContext, matchedContact.getPhones()));
        }
    }

    /**
     * Stores whatever the database returns in matchedContact before testing it. So matchedContact
     * can be non-null even when this returns false, for example for a record whose contact id is 0
     * or negative.
     */
    protected boolean lookupContact(String number) {
        matchedContact = ContactsDbManager.findContact(number);
        if (matchedContact == null || matchedContact.getContactId() <= 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * When isShow is true, the clear button becomes invisible, the item row and divider are
     * removed, and no lookup runs, so isMatched and the match panel keep their previous state.
     * When isShow is false, those views are shown and the current text is looked up.
     */
    protected void updateViewState(CharSequence s, boolean isShow) {
        clearButton.setVisibility(isShow ? View.INVISIBLE : View.VISIBLE);
        itemMainLayout.setVisibility(isShow ? View.GONE : View.VISIBLE);
        divideLine.setVisibility(isShow ? View.GONE : View.VISIBLE);

        if (!isShow) {
            isMatched = lookupContact(s.toString());
            showMatched(s.toString(), isMatched);
        }
    }

    /**
     * Both branches store the value under the same extra key, given by action: a String for
     * unmatched input, or a serialized ContactsItemInfo for a match. The receiver has to check the
     * value's type. If the editable text is null, the result carries no extra at all.
     */
    protected void returnResult(String action) {
        Intent data = new Intent();
        if (!isMatched) {
            Editable inputText = inputEdit.getEditableText();
            if (inputText != null) {
                data.putExtra(action, inputText.toString());
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable(action, matchedContact);
            data.putExtras(bundle);
        }
        // RESULT_OK is set even when no extra was added, and finish then closes the screen.
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onLeftClick(View view) {
        // The left title button closes without setting a result.
        finish();
    }

    @Override
    protected void initDatas() {
    }

    @Override
    public void onTitleClick(View view) {
    }
}
