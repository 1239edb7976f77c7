package com.huawei.rcs.modules.call.biz;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends a swap of the two headers: the next swap goes the other way.
 */
class SwapAnimatorListener extends AnimatorListenerAdapter {
    final CallHoldAnimator animator;

    SwapAnimatorListener(CallHoldAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animator.held = !animator.held;
    }
}
