/*
 * Watches the topic edit field and, after each change, shows the clean button while any text is
 * left and hides it once the field is empty.
 */
package com.huawei.rcs.modules.messaging;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The clean button shows while there is a topic.
 */
class TopicTextWatcher implements TextWatcher {
    private final ACT_EditMessagingTopic activity;

    TopicTextWatcher(ACT_EditMessagingTopic activity) {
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
        // GONE rather than INVISIBLE also frees the button's space while the field is empty.
        activity.cleanButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
