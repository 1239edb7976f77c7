package com.huawei.rcs.common.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button of an input box while it holds text and tells its listener each change.
 */
class InputBoxTextWatcher implements TextWatcher {

    final XSWInputBox inputBox;

    InputBoxTextWatcher(XSWInputBox inputBox) {
        this.inputBox = inputBox;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        inputBox.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        if (inputBox.contentChangeListener != null) {
            inputBox.contentChangeListener.onContentChanged(inputBox, s.toString());
        }
    }
}
