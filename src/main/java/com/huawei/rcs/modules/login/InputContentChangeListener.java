/*
 * Each change in the watched input box makes the verification code fragment recompute its button
 * state, so the button follows the typed code.
 */
package com.huawei.rcs.modules.login;

import android.view.View;

import com.huawei.rcs.common.widget.XSWInputBox;

class InputContentChangeListener implements XSWInputBox.OnInputContentChangeListener {
    final FRA_RegisterInputIdentificationcode fragment;

    InputContentChangeListener(FRA_RegisterInputIdentificationcode fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onContentChanged(View view, String content) {
        fragment.updateButtonState();
    }
}
