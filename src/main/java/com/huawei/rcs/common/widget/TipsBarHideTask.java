package com.huawei.rcs.common.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the tips bar when its display time is over, and again once its slide-out has ended.
 */
public class TipsBarHideTask implements Runnable, Animation.AnimationListener {

    final XSWTipsBarView tipsBar;

    public TipsBarHideTask(XSWTipsBarView tipsBar) {
        this.tipsBar = tipsBar;
    }

    @Override
    public void run() {
        tipsBar.hide();
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        tipsBar.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
