package com.huawei.rcs.modules.messaging;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text in the input shows the send button, an empty input the voice button.
 */
class InputTextWatcher implements TextWatcher {
    private final ACT_MessagingBase activity;

    InputTextWatcher(ACT_MessagingBase activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateSendButtons();
    }
}
