package com.huawei.rcs.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.xs.component.Layout;
import com.huawei.xs.component.ResourceIds;
import com.huawei.xs.component.Styleable;
import com.lorvetix.vtalk.R;

/**
 * 提示条：左边图标或进度圈，右边提示标题和详情。
 * Set from the "tips_bar" attributes or in code; excuteDefalutAnimation slides it in and
 * showTipsBarDelay hides it again after a while.
 */
public class XSWTipsBarView extends LinearLayout {
    /**
     * Milliseconds the bar stays when showTipsBarDelay is given no duration.
     */
    public static final long DEFAULT_DISPLAY_DURATION = 2000;

    private ImageView leftIcon;
    private View progress;
    private TextView titleView;
    private TextView detailView;
    private final Handler handler = new Handler();
    private final Runnable hideTask = new TipsBarHideTask(this);
    boolean dismissWithAnimation = true;

    public XSWTipsBarView(Context context) {
        this(context, null);
    }

    public XSWTipsBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.common_tips_bg);
        }
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(Layout.base_xsp_tips_bar, this, true);
        leftIcon = (ImageView) findViewById(ResourceIds.tips_left_icon);
        progress = findViewById(ResourceIds.tips_ring_loading);
        titleView = (TextView) findViewById(ResourceIds.tips_message_title);
        detailView = (TextView) findViewById(ResourceIds.tips_message_detail);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, Styleable.tips_bar);
            if (a.getBoolean(Styleable.tips_bar_show_progress, false)) {
                showProgress();
            } else {
                setLeftIconResource(a.getResourceId(Styleable.tips_bar_icon_left, 0));
            }
            setMessage(a.getString(Styleable.tips_bar_text_message_title), 0,
                    a.getString(Styleable.tips_bar_text_message_detail), 0);
            a.recycle();
        }
    }

    /**
     * Shows the icon in place of the progress circle; 0 shows neither.
     */
    public void setLeftIconResource(int resId) {
        progress.setVisibility(View.GONE);
        if (resId == 0) {
            leftIcon.setVisibility(View.GONE);
        } else {
            leftIcon.setImageResource(resId);
            leftIcon.setVisibility(View.VISIBLE);
        }
    }

    public void showProgress() {
        leftIcon.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
    }

    /**
     * String resources and colour resources; 0 leaves a text empty or its colour unchanged.
     */
    public void setMessage(int msg, int msgColor, int detail, int detailColor) {
        setMessage(msg == 0 ? null : getContext().getString(msg), msgColor,
                detail == 0 ? null : getContext().getString(detail), detailColor);
    }

    /**
     * An empty title or detail is not shown.
     */
    public void setMessage(String msg, int msgColor, String detail, int detailColor) {
        setText(titleView, msg, msgColor);
        setText(detailView, detail, detailColor);
    }

    private void setText(TextView view, String text, int color) {
        view.setText(text);
        view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        if (color != 0) {
            view.setTextColor(getResources().getColor(color));
        }
    }

    /**
     * Slides the bar in. With dismissWithAnimation it slides out again when hidden by
     * showTipsBarDelay; otherwise it just disappears.
     */
    public void excuteDefalutAnimation(boolean dismissWithAnimation) {
        this.dismissWithAnimation = dismissWithAnimation;
        handler.removeCallbacks(hideTask);
        setVisibility(View.VISIBLE);
        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.tips_bar_slide_in_ex));
    }

    public void showTipsBarDelay() {
        showTipsBarDelay(DEFAULT_DISPLAY_DURATION);
    }

    /**
     * Shows the bar and hides it after the given milliseconds; a later call restarts the wait.
     */
    public void showTipsBarDelay(long duration) {
        handler.removeCallbacks(hideTask);
        setVisibility(View.VISIBLE);
        handler.postDelayed(hideTask, duration);
    }

    final void hide() {
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        if (dismissWithAnimation) {
            Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.tips_bar_slide_out_ex);
            out.setAnimationListener(new TipsBarHideTask(this));
            startAnimation(out);
        } else {
            setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(hideTask);
        super.onDetachedFromWindow();
    }
}
