package com.huawei.rcs.modules.call.biz;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends a switch between the two calls: the headers take taps again, and the header of the call
 * now held shows its hold background, which marks it as the one to switch to.
 */
class RestoreAnimatorListener extends AnimatorListenerAdapter {
    final CallHoldAnimator animator;

    RestoreAnimatorListener(CallHoldAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animator.contactHeader1.setEnabled(true);
        animator.contactHeader2.setEnabled(true);
        (animator.held ? animator.holdBg2 : animator.holdBg1).setVisibility(View.VISIBLE);
    }
}
