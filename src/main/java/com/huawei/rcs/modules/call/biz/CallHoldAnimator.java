/*
 * Drives a two-call layout of two contact header frames, each with a hold background image, which
 * swap size and position when the active call changes. holdCall and resumeCall switch which
 * CallSessionInfo is held, disable both headers, run animateRestoreLayout and flip the held flag.
 * toggleSwapAnimation reads that flag to pick the swap direction. The restore animation is kept in
 * runningAnimator so a later swap can end it first. End handling is delegated to
 * RestoreAnimatorListener and SwapAnimatorListener, which receive this instance.
 */
package com.huawei.rcs.modules.call.biz;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.rcs.modules.call.widget.XSPCallAnimationRippleView;
import com.huawei.xs.widget.call.service.CallSessionInfo;
import com.lorvetix.vtalk.R;

public class CallHoldAnimator {
    /**
     * Set true by holdCall and false by resumeCall; toggleSwapAnimation uses animateSwapBack when
     * true and animateSwapOut when false.
     */
    boolean held = false;
    final FrameLayout contactHeader1;
    final FrameLayout contactHeader2;
    final ImageView holdBg1;
    final ImageView holdBg2;
    final XSPCallAnimationRippleView rippleView;

    /**
     * Each view is looked up once; each hold background is searched inside its own header, so the
     * layout must contain these ids or later calls fail on null views.
     */
    public CallHoldAnimator(View parent) {
        contactHeader1 = (FrameLayout)parent.findViewById(R.id.fl_contact_header1);
        contactHeader2 = (FrameLayout)parent.findViewById(R.id.fl_contact_header2);
        holdBg1 = (ImageView)contactHeader1.findViewById(R.id.iv_hold_bg1);
        holdBg2 = (ImageView)contactHeader2.findViewById(R.id.iv_hold_bg2);
        rippleView = (XSPCallAnimationRippleView) parent.findViewById(R.id.call_animation_ripple_view);
    }

    /**
     * Scales the view 0.8 to 1.1 to 1.0 on both axes over 400 ms, a short pulse that ends at
     * normal size.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void pulseView(View v) {
        final ObjectAnimator animX = ObjectAnimator.ofFloat(v, "scaleX",0.8f,1.1f,1.0f);
        final ObjectAnimator animY = ObjectAnimator.ofFloat(v, "scaleY",0.8f,1.1f,1.0f);
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animX,animY);
        animatorSet.setDuration(400);
        animatorSet.start();
    }

    public void holdCall(CallSessionInfo callInfo,CallSessionInfo holdCallInfo) {

        // A visible holdBg1 marks the first header as the held one; while it is hidden this method
        // does nothing.
        if (holdBg1.getVisibility() == View.VISIBLE) {
            //仅当holdBg1可见时, 恢复第一路通话并保持另一路
            contactHeader1.setEnabled(false);
            contactHeader2.setEnabled(false);
            // The first call is unheld first, then the other call is put on hold only when it has
            // a session.
            callInfo.getCallSession().unHold();
            if (holdCallInfo != null && holdCallInfo.getCallSession() != null) {
                holdCallInfo.getCallSession().hold();
            }
            // With (header1, header2) this grows header1 to scale 1.0 and shrinks header2 to 0.625
            // over 500 ms.
            animateRestoreLayout(contactHeader1, contactHeader2);
            held = true;
            holdBg1.setVisibility(View.GONE);
        }
    }

    public void resumeCall(CallSessionInfo callInfo,CallSessionInfo holdCallInfo) {
        // Mirror of holdCall keyed on holdBg2: the second call is unheld, the first is held, and
        // header2 grows while header1 shrinks.
        if(holdBg2.getVisibility() == View.VISIBLE) {
            //仅当holdBg2可见时, 恢复另一路通话并保持第一路
            contactHeader1.setEnabled(false);
            contactHeader2.setEnabled(false);
            if(holdCallInfo != null) {
                holdCallInfo.getCallSession().unHold();
            }
            if(callInfo.getCallSession() != null) {
                callInfo.getCallSession().hold();
            }
            animateRestoreLayout(contactHeader2, contactHeader1);
            held = false;
            holdBg2.setVisibility(View.GONE);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void toggleSwapAnimation() {

        // Ending an unfinished restore animation jumps it to its final scales, so the swap starts
        // from settled views.
        if (runningAnimator != null && runningAnimator.isRunning()) {
            runningAnimator.end();
        }

        AnimatorSet animatorSet = null;
        if (held) {
            animatorSet = animateSwapBack(contactHeader1, contactHeader2);
        } else {
            animatorSet = animateSwapOut(contactHeader1, contactHeader2);
        }

        // The set was already started inside the animate method, so start callbacks have fired by
        // now; the end callback still reaches this listener.
        animatorSet.addListener(new SwapAnimatorListener(this));

    }

    /**
     * Moves smallLayout 60 px right and up and largeLayout 60 px left and down, shrinking
     * largeLayout to 0.625, all in 500 ms. Targets come from the current x/y, so a smallLayout at
     * (100, 400) ends at (160, 340).
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public AnimatorSet animateSwapOut(FrameLayout smallLayout,FrameLayout largeLayout) {

        ObjectAnimator smallLayoutXAnim = ObjectAnimator.ofFloat(smallLayout, "x", smallLayout.getX() + 60);
        ObjectAnimator smallLayoutYAnim = ObjectAnimator.ofFloat(smallLayout, "y", smallLayout.getY() - 60);
        ObjectAnimator largeLayoutXAnim = ObjectAnimator.ofFloat(largeLayout, "x", largeLayout.getX() - 60);
        ObjectAnimator largeLayoutYAnim = ObjectAnimator.ofFloat(largeLayout, "y", largeLayout.getY() + 60);
        final ObjectAnimator animX = ObjectAnimator.ofFloat(largeLayout, "scaleX", 0.625f);
        final ObjectAnimator animY = ObjectAnimator.ofFloat(largeLayout, "scaleY", 0.625f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.playTogether(smallLayoutXAnim, smallLayoutYAnim, largeLayoutXAnim, largeLayoutYAnim, animX, animY);

        animatorSet.start();

        // Both hold backgrounds are hidden as soon as the animation starts, not when it ends; the
        // lookups expect iv_hold_bg1 in smallLayout and iv_hold_bg2 in largeLayout.
        smallLayout.findViewById(R.id.iv_hold_bg1).setVisibility(View.GONE);
        largeLayout.findViewById(R.id.iv_hold_bg2).setVisibility(View.GONE);

        return animatorSet;
    }

    /**
     * The offsets are reversed: smallLayout moves left and down, largeLayout right and up, and
     * smallLayout is the one that shrinks to 0.625.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public AnimatorSet animateSwapBack(FrameLayout smallLayout,FrameLayout largeLayout) {

        ObjectAnimator smallLayoutXAnim = ObjectAnimator.ofFloat(smallLayout, "x", smallLayout.getX() - 60);
        ObjectAnimator smallLayoutYAnim = ObjectAnimator.ofFloat(smallLayout, "y", smallLayout.getY() + 60);
        ObjectAnimator largeLayoutXAnim = ObjectAnimator.ofFloat(largeLayout, "x", largeLayout.getX() + 60);
        ObjectAnimator largeLayoutYAnim = ObjectAnimator.ofFloat(largeLayout, "y", largeLayout.getY() - 60);
        final ObjectAnimator animX = ObjectAnimator.ofFloat(smallLayout, "scaleX", 0.625f);
        final ObjectAnimator animY = ObjectAnimator.ofFloat(smallLayout, "scaleY", 0.625f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.playTogether(smallLayoutXAnim, smallLayoutYAnim, largeLayoutXAnim, largeLayoutYAnim, animX, animY);

        animatorSet.start();

        smallLayout.findViewById(R.id.iv_hold_bg1).setVisibility(View.GONE);
        largeLayout.findViewById(R.id.iv_hold_bg2).setVisibility(View.GONE);

        return animatorSet;
    }

    /**
     * The null check lets this run on a view without iv_hold_bg1, which is then only rescaled.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void snapHeldLayout(View smallView, View largeView) {//立即将第一个视图缩小到0.625(125/200)，第二个恢复原尺寸
        if(smallView.findViewById(R.id.iv_hold_bg1) != null) {
            smallView.findViewById(R.id.iv_hold_bg1).setVisibility(View.VISIBLE);
        }
        final ObjectAnimator animX = ObjectAnimator.ofFloat(smallView, "scaleX", 0.625f);
        final ObjectAnimator animY = ObjectAnimator.ofFloat(smallView, "scaleY", 0.625f);
        final ObjectAnimator animX1 = ObjectAnimator.ofFloat(largeView, "scaleX", 1.0f);
        final ObjectAnimator animY1 = ObjectAnimator.ofFloat(largeView, "scaleY", 1.0f);
        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.playTogether(animX,animY,animX1,animY1);
        // A zero duration makes the scale change instant.
        animatorSet1.setDuration(0);
        animatorSet1.start();
    }

    /**
     * Shows iv_hold_bg1 when present and instantly scales only v to 0.625, leaving other views
     * untouched.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void shrinkView(View v) {
        if(v.findViewById(R.id.iv_hold_bg1) != null) {
            v.findViewById(R.id.iv_hold_bg1).setVisibility(View.VISIBLE);
        }
        final ObjectAnimator animX = ObjectAnimator.ofFloat(v, "scaleX", 0.625f);
        final ObjectAnimator animY = ObjectAnimator.ofFloat(v, "scaleY", 0.625f);
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animX,animY);
        animatorSet.setDuration(0);
        animatorSet.start();
    }

    /**
     * Only the restore animation is stored here; swap sets are not tracked, so toggleSwapAnimation
     * can end only a pending restore.
     */
    private AnimatorSet runningAnimator;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void animateRestoreLayout(View smallView,View largeView) {

        ObjectAnimator bigObjAnimX = ObjectAnimator.ofFloat(smallView, "scaleX", 1.0f);
        ObjectAnimator bigObjAnimY = ObjectAnimator.ofFloat(smallView, "scaleY", 1.0f);
        ObjectAnimator smallObjAnimX = ObjectAnimator.ofFloat(largeView, "scaleX", 0.625f);
        ObjectAnimator smallObjAnimY = ObjectAnimator.ofFloat(largeView, "scaleY", 0.625f);

        // Each call replaces the previous reference without ending the earlier animator.
        runningAnimator = new AnimatorSet();
        runningAnimator.playTogether(bigObjAnimX,bigObjAnimY,smallObjAnimX,smallObjAnimY);
        runningAnimator.setDuration(500);
        runningAnimator.start();
        // The listener is added after start, so it gets the end callback but not the start one.
        runningAnimator.addListener(new RestoreAnimatorListener(this));
    }
}
