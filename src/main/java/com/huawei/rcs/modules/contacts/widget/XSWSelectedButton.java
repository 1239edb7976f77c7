package com.huawei.rcs.modules.contacts.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lorvetix.vtalk.R;

/**
 * 底部已选按钮控件。
 */
public class XSWSelectedButton extends LinearLayout implements View.OnTouchListener
{
    /**
     * Used for inflating, loading animations and reading the label string.
     */
    private final Context context;

    private Animation showAnimation;

    /**
     * When this animation ends, SelectedAnimationListener sets the view to GONE.
     */
    private Animation hideAnimation;

    /**
     * 底部已选按钮。
     */
    private Button button;

    /**
     * 点击监视器。
     */
    OnSelectedClickListener clickListener;

    /**
     * 构造函数。
     * <p>
     * 初始化控件
     * @param context Context
     */
    public XSWSelectedButton(Context context)
    {
        this(context, null);
    }

    /**
     * 构造函数。
     * @param context Context
     * @param attrs AttributeSet
     */
    public XSWSelectedButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        // initViews must run first, because initListeners uses the button and hideAnimation it
        // creates.
        initViews();
        initListeners();
    }

    /**
     * 初始化监听器。
     */
    private void initListeners()
    {
        this.setOnTouchListener(this);
        // Skipped in the layout editor, where the click listener is not needed.
        if (!this.isInEditMode())
        {
            button.setOnClickListener(new SelectedClickListener(this));
        }
        hideAnimation
            .setAnimationListener(new SelectedAnimationListener(this));
    }

    /**
     * 初始化。
     */
    private void initViews()
    {
        LayoutInflater inflater = ((LayoutInflater)this.context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        inflater.inflate(R.layout.contact_widget_selected_button, this);
        button = (Button)this.findViewById(R.id.selected);
        // 设置底部按钮为不可见
        this.setVisibility(View.GONE);
        // 初始化动画效果
        this.showAnimation = AnimationUtils.loadAnimation(this.context,
            R.anim.contact_anim_selected_button_up);
        this.hideAnimation = AnimationUtils.loadAnimation(this.context,
            R.anim.contact_anim_selected_button_down);
    }

    /**
     * 当<i>已选</i>项的数目变化时，显示的底行更新到对应的数目。
     * @param count <i>已选</i>的数目
     */
    public void updateCount(int count)
    {
        int visibility = this.getVisibility();

        // A count of zero hides the bar through the animation; the label keeps its last number.
        if (count == 0)
        {
            if (visibility == View.VISIBLE)
            {
                this.startAnimation(hideAnimation);
            }
        }
        else
        {
            // The show animation runs only on the change from hidden to visible, not on every
            // update; a hide still running counts as hidden, and the show replaces it.
            if (View.GONE == visibility || this.getAnimation() == hideAnimation) // 从不可见 到 可见
            {
                this.setVisibility(View.VISIBLE);
                this.startAnimation(this.showAnimation);
            }

            // 更新数目
            String countTxt = "(" + count + ")";
            button.setText(this.context.getResources().getString(
                R.string.str_contact_fragment_selected)
                + countTxt);
        }
    }

    /**
     * 拦截控件区域内的所有触摸事件，避免点击穿透到下层控件。
     * @param v View
     * @param event MotionEvent
     * @return 总是返回 <code>true</code>
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Every touch is consumed so that it does not reach views underneath the bar.
        return true;
    }

    /**
     * 设置监听器。
     * @param listener OnSelectedClickListener
     */
    public void setOnClickButtonListener(OnSelectedClickListener listener)
    {
        // Read at click time, so it can be set or replaced after construction.
        this.clickListener = listener;
    }

    public void setSelectedButtonEnabled(boolean enabled)
    {
        if (button != null)
        {
            button.setEnabled(enabled);
        }
    }
}
