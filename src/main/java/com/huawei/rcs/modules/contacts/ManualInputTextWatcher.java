package com.huawei.rcs.modules.contacts;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Looks the typed number up again after each change; empty input hides the result row.
 */
class ManualInputTextWatcher implements TextWatcher {

    final ACT_ManualInputBase activity;

    ManualInputTextWatcher(ACT_ManualInputBase activity) {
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
        activity.updateViewState(s, s.length() == 0);
    }
}
