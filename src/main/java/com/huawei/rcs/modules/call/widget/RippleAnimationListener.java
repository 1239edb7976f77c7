package com.huawei.rcs.modules.call.widget;

import android.view.animation.Animation;

/**
 * Starts the two outer rings of the ripple a little after the inner one, so they spread in turn.
 */
class RippleAnimationListener implements Animation.AnimationListener {
    final XSPCallAnimationRippleView view;

    RippleAnimationListener(XSPCallAnimationRippleView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.handler.sendEmptyMessageDelayed(2, 400);
        view.handler.sendEmptyMessageDelayed(3, 800);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
