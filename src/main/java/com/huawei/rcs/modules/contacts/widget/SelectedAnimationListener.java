package com.huawei.rcs.modules.contacts.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * Completes the hide of the selected bar once its animation ends.
 */
class SelectedAnimationListener implements Animation.AnimationListener
{

    final XSWSelectedButton button;
    
    SelectedAnimationListener(XSWSelectedButton xsWSelectedButton)
    {
        this.button = xsWSelectedButton;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {

    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // Without this the bar would remain VISIBLE after the hide animation.
        button.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }
}
