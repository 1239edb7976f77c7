/*
 * Ties the feedback upload button to a switch, so uploading is possible only while the switch is
 * on.
 */
package com.huawei.rcs.modules.more;

import android.view.View;

import com.huawei.rcs.common.widget.XSWSwitchWindow;

class FeedbackSwitchListener implements XSWSwitchWindow.OnSwitchStateChangedListenr {
    final ACT_MoreFeedback activity;

    FeedbackSwitchListener(ACT_MoreFeedback feedback) {
        this.activity = feedback;
    }

    @Override // com.huawei.rcs.common.widget.XSWSwitchWindow.OnSwitchStateChangedListenr
    public void onSwitchStateChange(View view, boolean checked) {
        // Each change sets the button from checked alone, so the enabled state always follows the
        // latest switch position.
        if (checked) {
            this.activity.uploadButton.setEnabled(true);
        } else {
            this.activity.uploadButton.setEnabled(false);
        }
    }
}
