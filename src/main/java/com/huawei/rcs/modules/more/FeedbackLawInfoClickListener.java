/*
 * Opens the legal information screen from the feedback screen on click, using an explicit Intent
 * built against the feedback activity's context.
 */
package com.huawei.rcs.modules.more;

import android.content.Intent;
import android.view.View;

import com.huawei.rcs.modules.more.activity.ACT_LawInfo;

class FeedbackLawInfoClickListener implements View.OnClickListener {
    final ACT_MoreFeedback activity;

    FeedbackLawInfoClickListener(ACT_MoreFeedback feedback) {
        this.activity = feedback;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Intent intent = new Intent();
        // setClass sets the same explicit target as the two-argument Intent constructor.
        intent.setClass(this.activity.mContext, ACT_LawInfo.class);
        this.activity.startActivity(intent);
    }
}
