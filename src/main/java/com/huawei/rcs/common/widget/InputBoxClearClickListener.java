/*
 * Click listener for an input box's clear button; it empties the box, and the box's text watcher
 * then hides the button.
 */
package com.huawei.rcs.common.widget;

import android.view.View;

/**
 * Empties the input box.
 */
class InputBoxClearClickListener implements View.OnClickListener {

    final XSWInputBox inputBox;

    InputBoxClearClickListener(XSWInputBox inputBox) {
        this.inputBox = inputBox;
    }

    @Override
    public void onClick(View v) {
        inputBox.clearInputContent();
    }
}
