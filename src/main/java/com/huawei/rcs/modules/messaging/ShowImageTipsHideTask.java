/*
 * Runnable that hides the picture viewer's tips bar by starting its slide-out animation and then
 * marking the bar gone.
 */
package com.huawei.rcs.modules.messaging;

import android.view.View;

/**
 * Slides the tips bar away.
 */
class ShowImageTipsHideTask implements Runnable {
    private final ACT_MessagingShowImage activity;

    ShowImageTipsHideTask(ACT_MessagingShowImage activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tipsBar.startAnimation(activity.slideOutAnimation);
        activity.tipsBar.setVisibility(View.GONE);
    }
}
