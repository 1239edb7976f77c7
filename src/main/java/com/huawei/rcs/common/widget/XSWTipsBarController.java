/*
 * Drives one tips bar view through a show and hide cycle with slide-in and slide-out animations.
 * init must run before any show call, since the no-arg constructor leaves the view, handler and
 * animations null; init loads both animations and attaches one shared listener. Result bars (error
 * or success) slide in, wait mDisplayDuration on the handler, then slide out, and the end of the
 * slide-out calls dismiss, which hides the view and clears pending callbacks. Progress bars set
 * mCanDismiss to false, so they stay until dismiss or dismissWithAnimation is called, and mState
 * records whether nothing, a result or progress is shown.
 */
package com.huawei.rcs.common.widget;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.system.SysApi.NetUtils;
import com.lorvetix.vtalk.R;

public class XSWTipsBarController {
    /**
     * Default display time in milliseconds, passed to postDelayed.
     */
    public static final long TIPS_BAR_DISPLAY_DURATION = 2000;
    
    /**
     * Values of mState; only STATE_GONE counts as hidden.
     */
    public static final int STATE_GONE = -1;

    public static final int STATE_RESULT = 0;

    public static final int STATE_PROGRESS = 1;

    XSWTipsBarView mTipsBar;

    Animation mInAnimation;

    Animation mOutAnimation;

    private Context mContext;

    private int mState = STATE_GONE;

    long mDisplayDuration;

    Handler mHandler;

    /**
     * When false, the end of the in-animation schedules no automatic slide-out.
     */
    boolean mCanDismiss = true;

    public XSWTipsBarController() {
    }

    public XSWTipsBarController(XSWTipsBarView view) {
        init(view);
    }

    private void bindEvent() {
        Animation.AnimationListener l = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // One listener serves both animations, so it compares hashes to tell which one
                // ended.
                if (animation.hashCode() == mInAnimation.hashCode()) {
                    if (mCanDismiss) {
                        // Any pending slide-out is dropped by dismiss, so showing a new bar
                        // cancels the old bar's timer.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mTipsBar.startAnimation(mOutAnimation);
                            }
                        }, mDisplayDuration);
                    }
                }
                if (animation.hashCode() == mOutAnimation.hashCode()) {
                    // The view is hidden only after the slide-out finishes.
                    dismiss();
                }
            }
        };

        mInAnimation.setAnimationListener(l);
        mOutAnimation.setAnimationListener(l);

    }

    private void display(int icon, int msg, int msgColor, int detail, int detailColor, Object... obj) {
        // Result display always sets STATE_RESULT, then hands the extra arguments to otherWork.
        mState = STATE_RESULT;
        mTipsBar.setLeftIconResource(icon);
        mTipsBar.setMessage(msg, msgColor, detail, detailColor);
        mTipsBar.setVisibility(View.VISIBLE);
        mTipsBar.requestLayout();
        mTipsBar.startAnimation(mInAnimation);
        otherWork(obj);
    }

    private void display(int icon, String msg, int msgColor, String detail, int detailColor,
            Object... obj) {
        mState = STATE_RESULT;
        mTipsBar.setLeftIconResource(icon);
        mTipsBar.setMessage(msg, msgColor, detail, detailColor);
        mTipsBar.setVisibility(View.VISIBLE);
        mTipsBar.requestLayout();
        mTipsBar.startAnimation(mInAnimation);
        otherWork(obj);
    }

    private void initData() {
        mDisplayDuration = TIPS_BAR_DISPLAY_DURATION;

        mInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.tips_bar_slide_in_ex);
        mOutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.tips_bar_slide_out_ex);
    }

    /**
     * 网络检测及显示对应TipsBar。<br/>
     * 显示顺序：无网络提示-->无注册提示。
     */
    public boolean checkAndShowNetworkTips(Context context) {
        boolean ret = true;
        // The network check runs first, so at most one tip is shown; the method returns true only
        // when both checks pass.
        if (!NetUtils.isNetworkAvailable(context)) {
            ret = false;
            showErrorTipsBar(R.string.login_no_network, R.string.login_failed_msg_detail);
        } else if (!LoginApi.isImsConnected()) {
            ret = false;
            showErrorTipsBar(R.string.login_failed_msg_title, R.string.login_failed_msg_detail);
        }
        return ret;
    }

    public void dismiss() {
        // The guard makes repeated calls a no-op; removeCallbacksAndMessages(null) drops the
        // pending slide-out.
        if (mState != STATE_GONE) {
            mTipsBar.setVisibility(View.GONE);
            mState = STATE_GONE;
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public void dismissWithAnimation() {
        if (mState != STATE_GONE) {
            // State is not changed here; the out-animation's end listener calls dismiss.
            mTipsBar.startAnimation(mOutAnimation);
        }
    }

    public long getDisplayDuration() {
        return mDisplayDuration;
    }

    public Animation getInAnimation() {
        return mInAnimation;
    }

    public Animation getOutAnimation() {
        return mOutAnimation;
    }

    public void init(XSWTipsBarView tipsBarView) {
        mContext = tipsBarView.getContext();
        this.mTipsBar = tipsBarView;
        mHandler = new Handler();
        initData();
        bindEvent();
    }

    public boolean isShowingProgress() {
        return isShown() && mState == STATE_PROGRESS;
    }

    public boolean isShown() {
        return mState != STATE_GONE;
    }

    /**
     * 其他显示工具
     */
    public void otherWork(Object... obj) {
        // 子类实现
    }

    /**
     * The value is read when the in-animation ends, so a change affects the next bar shown.
     */
    public void setDisplayDuration(long duration) {
        this.mDisplayDuration = duration;
    }

    /**
     * A replacement animation needs the listener, which is attached only once both animations are
     * set.
     */
    public void setInAnimation(Animation inAnimation) {
        this.mInAnimation = inAnimation;
        if (mInAnimation != null && mOutAnimation != null) {
            bindEvent();
        }
    }

    public void setmOutAnimation(Animation outAnimation) {
        this.mOutAnimation = outAnimation;
        if (mInAnimation != null && mOutAnimation != null) {
            bindEvent();
        }
    }

    public void showErrorTipsBar(int msg) {
        // Each error or success shortcut passes a one-element array holding 0 through to
        // otherWork.
        showTipsBar(R.drawable.common_tips_error_icon, msg, R.color.rcs_red, 0, 0, true,
                new Object[] {
                    0
                });
    }

    public void showErrorTipsBar(int msg, int detail) {
        showTipsBar(R.drawable.common_tips_error_icon, msg, R.color.rcs_red, detail, R.color.rcs_red, true, new Object[]{0});
    }

    public void showErrorTipsBar(String msg) {
        showTipsBar(R.drawable.common_tips_error_icon, msg, R.color.rcs_red, "", 0, true,
                new Object[] {
                    0
                });
    }

    public void showErrorTipsBar(String msg, String detail) {
        showTipsBar(R.drawable.common_tips_error_icon, msg, R.color.rcs_red, detail,
                R.color.rcs_red, true, new Object[] {
                    0
                });
    }

    public void showSuccessedTipBar(int msg) {
        showTipsBar(R.drawable.common_tips_complete, msg, R.color.rcs_dark_gray, 0, 0, true,
                new Object[] {
                    0
                });
    }

    public void showSuccessedTipBar(String msg) {
        showTipsBar(R.drawable.common_tips_complete, msg, R.color.rcs_dark_gray, "", 0, true, new Object[]{0});
    }

    /**
     * 显示结果提示条
     */
    public void showTipsBar(int icon, int msg, int msgColor, int detail, int detailColor,
            boolean canDismiss, Object... obj) {
        mCanDismiss = canDismiss;
        // Dismissing first clears the previous bar and its timer, so the new bar gets its full
        // duration.
        dismiss();
        display(icon, msg, msgColor, detail, detailColor, obj);
    }

    public void showTipsBar(int icon, String msg, int msgColor, String detail, int detailColor,
            boolean canDismiss, Object... obj) {
        mCanDismiss = canDismiss;
        dismiss();
        display(icon, msg, msgColor, detail, detailColor, obj);
    }

    public void showTipsProgress(int msg) {
        showTipsProgress(msg, 0);
    }

    public void showTipsProgress(int msg, int detail) {
        // dismiss runs before mState is changed so it still sees the old state and clears it.
        dismiss();
        mState = STATE_PROGRESS;
        // Progress bars never hide by themselves.
        mCanDismiss = false;
        mTipsBar.showProgress();
        mTipsBar.setMessage(msg, 0, detail, 0);
        mTipsBar.setVisibility(View.VISIBLE);
        mTipsBar.startAnimation(mInAnimation);
    }

    public void showTipsProgress(String msg) {
        showTipsProgress(msg, "");
    }

    public void showTipsProgress(String msg, String detail) {
        dismiss();
        mState = STATE_PROGRESS;
        mCanDismiss = false;
        mTipsBar.showProgress();
        mTipsBar.setMessage(msg, 0, detail, 0);
        mTipsBar.setVisibility(View.VISIBLE);
        mTipsBar.startAnimation(mInAnimation);
    }

}
