/*
 * Animation listener that shows the host's background view while an animation plays and hides it
 * when the animation ends.
 */
package com.huawei.rcs.modules.call;

import android.view.View;
import android.view.animation.Animation;

class TopInfoAnimationListener implements Animation.AnimationListener {
    final FRA_CallTopInfo host;

    TopInfoAnimationListener(FRA_CallTopInfo host) {
        this.host = host;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        // INVISIBLE keeps the view's layout space, so the surrounding layout does not shift when
        // the animation finishes.
        this.host.animationBg.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationStart(Animation arg0) {
        this.host.animationBg.setVisibility(View.VISIBLE);
    }
}
