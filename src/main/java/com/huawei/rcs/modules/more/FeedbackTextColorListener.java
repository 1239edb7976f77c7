/*
 * Gives the feedback terms text a pressed look: dark blue while touched, moved over or hovered,
 * and normal blue for any other touch event.
 */
package com.huawei.rcs.modules.more;

import android.view.MotionEvent;
import android.view.View;

import com.lorvetix.vtalk.R;

class FeedbackTextColorListener implements View.OnTouchListener {
    final ACT_MoreFeedback activity;

    FeedbackTextColorListener(ACT_MoreFeedback feedback) {
        this.activity = feedback;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        // MotionEvent constants: ACTION_DOWN (0), ACTION_HOVER_ENTER (9), ACTION_HOVER_MOVE (7)
        // and ACTION_MOVE (2).
        if (event.getAction() == 0 || event.getAction() == 9 || event.getAction() == 7 || event.getAction() == 2) {
            this.activity.termsText.setTextColor(this.activity.mContext.getResources().getColor(R.color.rcs_bg_dark_blue));
            // False is returned in both branches, so the event stays unconsumed and the view's
            // click handling still receives it.
            return false;
        }
        this.activity.termsText.setTextColor(this.activity.mContext.getResources().getColor(R.color.rcs_bg_blue));
        return false;
    }
}
