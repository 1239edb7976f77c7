/*
 * On each edit of a watched box, the custom page's input state is refreshed and copied onto the
 * next button.
 */
package com.huawei.rcs.modules.login.customfeature;

import android.view.View;

import com.huawei.rcs.common.widget.XSWInputBox;

/**
 * Next is enabled while both password boxes hold text.
 */
class InputChangeListener implements XSWInputBox.OnInputContentChangeListener {
    final ACT_CustomBase activity;

    InputChangeListener(ACT_CustomBase activity) {
        this.activity = activity;
    }

    @Override
    public void onContentChanged(View view, String content) {
        // This runs first, because inputFilled is read on the next line.
        activity.updateInputState();
        activity.nextButton.setEnabled(activity.inputFilled);
    }
}
