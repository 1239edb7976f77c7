/*
 * Starts the feedback upload when the submit view is clicked; the upload work itself is in the
 * activity's startUpload.
 */
package com.huawei.rcs.modules.more;

import android.view.View;

class FeedbackSubmitListener implements View.OnClickListener {
    final ACT_MoreFeedback activity;

    FeedbackSubmitListener(ACT_MoreFeedback feedback) {
        this.activity = feedback;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.startUpload();
    }
}
