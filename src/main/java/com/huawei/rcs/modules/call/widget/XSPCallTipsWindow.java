/*
 * Popup that shows a short call status tip: text alone, a spinning loading icon, or a result icon,
 * tracked in state as 0 none, 1 text, 2 loading and 3 icon. Each show first clears pending handler
 * messages. It then either shows at once and schedules a delayed message, or, when a loading tip
 * shown under 2000 ms ago would be replaced by another state, posts message 1 carrying the show
 * arguments instead. shownState records the state actually on screen, and dismiss resets both
 * fields to 0.
 */
package com.huawei.rcs.modules.call.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.xs.widget.base.util.ScreenUtil;
import com.lorvetix.vtalk.R;

public class XSPCallTipsWindow extends PopupWindow
{
    ImageView iconView;
    
    private TextView messageView;
    
    CallTipsDismissListener callback;
    
    private final Handler handler = new CallTipsHandler(this);
    
    private long lastShowTime;
    
    /**
     * Passed as arg1 of the postponed show message to tell a drop-down show from a location show.
     */
    static int TYPE_DROP_DOWN = 0;
    
    static int TYPE_LOCATION = 1;
    
    private Animation loadingAnimation;
    
    int state;
    
    /**
     * State at the last real show; compared with state to detect leaving the loading tip too soon.
     */
    int shownState;
    
    private Context context;
    
    /**
     * context must be assigned before initView, because setWidth reads this.context.
     */
    public XSPCallTipsWindow(Context context)
    {
        this.context = context;
        initView(context);
        initAnimation();
    }
    
    /**
     * Leaves the views, context and animation null.
     */
    public XSPCallTipsWindow()
    {
    }
    
    private void initView(Context context)
    {
        LinearLayout root = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.call_video_network_warnning_layout,null);
        iconView = (ImageView)root.findViewById(R.id.iv_tips_result);
        messageView = (TextView)root.findViewById(R.id.tv_tips_message);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The width is fixed at 200 dp, converted to pixels, while the height wraps the content.
        setWidth(ScreenUtil.dipToPx(this.context, 200.0F));
        setContentView(root);
    }
    
    @Override
    public void dismiss()
    {
        super.dismiss();
        shownState = 0;
        state = 0;
    }
    
    /**
     * By default message 2 is sent after 3000 ms; while loading it sends message 0 after 10000 ms
     * and stamps lastShowTime, which the show guards measure from.
     */
    private void scheduleStatusMessage()
    {
        int message = 2;
        int delayMillis = 3000;
        // while loading, wait longer and remember when loading started
        if (this.state == 2)
        {
            lastShowTime = System.currentTimeMillis();
            delayMillis = 10000;
            message = 0;
        }
        
        handler.sendEmptyMessageDelayed(message, delayMillis);
        shownState = this.state;
    }
    
    /**
     * The sign of resId picks the mode: negative is text only, 0 is the spinner, positive is that
     * icon. A null or empty message keeps the previous text.
     */
    private void updateStatus(int resId, String message)
    {
        // negative: text only
        if (resId < 0)
        {
            iconView.setVisibility(View.GONE);
            state = 1;
        }
        // zero: loading spinner
        else if (resId == 0)
        {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.base_loading_icon);
            iconView.startAnimation(loadingAnimation);
            state = 2;
        }
        else
        {
            // Clearing the animation stops a spinner left over from the loading mode before a
            // static icon is set.
            iconView.clearAnimation();
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(resId);
            state = 3;
        }
        if (!TextUtils.isEmpty(message))
        {
            this.messageView.setText(message);
        }
    }
    
    private void initAnimation()
    {
        loadingAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f);
        loadingAnimation.setDuration(2000);
        // -1 is Animation.INFINITE, so the icon turns one full circle every 2000 ms until the
        // animation is cleared.
        loadingAnimation.setRepeatCount(-1);
        loadingAnimation.setInterpolator(new LinearInterpolator());
    }
    
    public void cancelPendingMessages()
    {
        this.handler.removeCallbacksAndMessages(null);
    }
    
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff)
    {
        handler.removeCallbacksAndMessages(null);
        // switching away from the loading state shortly after it was shown: postpone
        if (shownState == 2 && shownState != state)
        {
            // For example, if loading was shown 500 ms ago, message 1 is posted with a 500 ms
            // delay and nothing is shown now.
            long elapsedMillis = System.currentTimeMillis() - lastShowTime;
            if (elapsedMillis < 2000)
            {
                postShowMessage(TYPE_DROP_DOWN, anchor, 0, xoff, yoff, elapsedMillis);
                return;
            }
        }
        super.showAsDropDown(anchor, xoff, yoff);
        scheduleStatusMessage();
    }
    
    public void showStatus(int swInt, int resId, View parent, int layoutGravity)
    {
        showStatusResource(swInt, resId);
        showAtLocation(parent, layoutGravity, 0, 0);
    }
    
    /**
     * swInt is passed to updateStatus as the icon mode and resId as the string; when resId is not
     * positive the status is left unchanged, but showStatus still shows the window.
     */
    private void showStatusResource(int swInt, int resId)
    {
        if (resId > 0)
        {
            updateStatus(swInt, this.context.getString(resId));
        }
    }
    
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y)
    {
        handler.removeCallbacksAndMessages(null);
        if (shownState == 2 && shownState != state)
        {
            long elapsedMillis = System.currentTimeMillis() - lastShowTime;
            if (elapsedMillis < 2000)
            {
                postShowMessage(TYPE_LOCATION, parent, gravity, x, y, elapsedMillis);
                return;
            }
        }
        super.showAtLocation(parent, gravity, x, y);
        scheduleStatusMessage();
    }
    
    /**
     * The anchor goes in obj, the show type in arg1, and gravity and offsets in the bundle;
     * drop-down shows pass gravity 0.
     */
    private void postShowMessage(int type, View parent, int gravity, int x, int y, long delayMillis)
    {
        Message message = handler.obtainMessage(1);
        message.obj = parent;
        message.arg1 = type;
        Bundle data = new Bundle();
        data.putInt("KEY_GRAVITY", gravity);
        data.putInt("KEY_X", x);
        data.putInt("KEY_Y", y);
        message.setData(data);
        handler.sendMessageDelayed(message, delayMillis);
    }

	public int getShownState()
    {
        return shownState;
    }
    
}
