/*
 * Draws a ripple from three stacked image layers inflated from one layout, each with its own copy
 * of the same alpha-scale animation. Changing visibility through setVisibility starts the first
 * layer's animation when the view becomes visible and clears all three layers otherwise.
 * setVisibilityForShow instead stops the ripple, blanks the first two layers, puts a fixed
 * background image on the third and changes visibility without restarting anything.
 */
package com.huawei.rcs.modules.call.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorvetix.vtalk.R;

public class XSPCallAnimationRippleView extends RelativeLayout {

    /**
     * Built with this view as its argument; the HandlerLeak lint warning for a non-static Handler
     * is suppressed here.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new RippleHandler(this);

    private final ImageView layer1;
    final ImageView layer2;
    final ImageView layer3;

    /**
     * Separate Animation objects are loaded from one resource so each layer has its own; only this
     * first one gets a listener, set in the constructor.
     */
    private final Animation rippleAnimation;
    final Animation rippleAnimation2;
    final Animation rippleAnimation3;

    public XSPCallAnimationRippleView(Context context) {
        this(context, null);
    }

    public XSPCallAnimationRippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XSPCallAnimationRippleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.call_xsp_009_ripple_relative_layout, this, true);
        layer1 = (ImageView) findViewById(R.id.iv_layer1);
        layer2 = (ImageView) findViewById(R.id.iv_layer2);
        layer3 = (ImageView) findViewById(R.id.iv_layer3);

        rippleAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.call_alpha_scale);
        rippleAnimation.setAnimationListener(new RippleAnimationListener(this));

        rippleAnimation2 = AnimationUtils.loadAnimation(getContext(), R.anim.call_alpha_scale);
        rippleAnimation3 = AnimationUtils.loadAnimation(getContext(), R.anim.call_alpha_scale);
    }

    private void startRipple() {
        layer1.startAnimation(rippleAnimation);
    }

    private void stopRipple() {
        layer1.clearAnimation();
        layer2.clearAnimation();
        layer3.clearAnimation();
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            startRipple();
        } else {
            stopRipple();
        }
        // The ripple is started or cleared before the base visibility change is applied.
        super.setVisibility(visibility);
    }

    public void setVisibilityForShow(int visibility) {
        stopRipple();
        layer1.setImageDrawable(null);
        layer2.setImageDrawable(null);
        layer3.setImageResource(R.drawable.call_merge_black_bg);

        // Calls the base method directly, skipping the override above, so even a VISIBLE value
        // here shows the view with no ripple running.
        super.setVisibility(visibility);
    }
}
