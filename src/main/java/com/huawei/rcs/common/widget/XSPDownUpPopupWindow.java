/*
 * A full-screen popup with a translucent backdrop that slides a bottom panel of a title and preset
 * buttons in and out. Each Activity constructor loads the slide animations and then calls initUI.
 * The resource-id form of initUI resolves the strings and passes them to the text form, which
 * inflates the layout, fills the title and buttons, wires touch and key handling, and sets up the
 * window. The show overrides start the slide-in animation on the panel before showing. dismiss
 * plays the slide-out on the whole view and runs the real dismiss through a Handler once the
 * animation's duration has passed.
 */
package com.huawei.rcs.common.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvetix.vtalk.R;

/**
 * 类/接口中文名 底部下拉弹出窗口View
 *<p>
 * 类描述： 底部下拉弹出窗口，动态设置标题和按钮<br>
 * 功能描述：1）实现下拉弹出窗口 <br>
 * 2）设置底部按钮的点击事件 <br>
 * 3）设置显示标题 <br>
 */
@SuppressLint("ViewConstructor")
public class XSPDownUpPopupWindow extends PopupWindow {
    /**
     * 菜单的View
     */
    View mMenuView;
    /**
     * 标题和按钮的容器
     */
    private LinearLayout mContentLayout;

    /**
     * Null only with the no-arg constructor; every other path reads resources and inflates views
     * through it.
     */
    private final Context mContext;
    private Animation showAnimation;
    private Animation hideAnimation;
    /**
     * Delay in milliseconds between starting the hide animation and the real dismiss, so the
     * window closes as the animation ends.
     */
    private long duration;
    /**
     * Pixel margins converted from dp; left and right are set once in initView, while top and
     * bottom are overwritten for each button in initBtn.
     */
    private int mMarginTop;
    private int mMarginBottom;
    private int mMarginLeft;
    private int mMarginRight;
    
    /**
     * Bound to the looper of the thread that constructs the popup, so the delayed dismiss runs on
     * that thread.
     */
    private final Handler mHandle = new Handler();

    /**
     * Leaves the context, animations and views unset; with hideAnimation null, dismiss goes
     * straight to dismissPopupWindow.
     */
    public XSPDownUpPopupWindow() {
        super();
        this.mContext = null;
    }

    /**
     * 
     * @param context
     *            app Context
     * @param titleId
     *            标题 Id，资源文件获取 唯一
     * @param btnName
     *            底部按钮name, 和onClickListener对应
     * @param bgResources
     *            底部按钮背景资源
     * @param txtColors
     *            底部按钮字体颜色
     * @param ocls
     *            底部按钮监听
     * @param partOnTouchListener
     *            按键监听
     */
    public XSPDownUpPopupWindow(Activity context, int titleId, int[] btnName, int[] bgResources, int[] txtColors,
            View.OnClickListener[] ocls, View.OnKeyListener partOnTouchListener) {
        super(context);
        mContext = context;
        this.initAnimation();
        initUI(titleId, btnName, bgResources, txtColors, ocls, partOnTouchListener);
    }

    /**
     * 
     * @param context
     *            app Context
     * @param titleId
     *            标题 Id，资源文件获取 唯一
     * @param btnName
     *            底部按钮name, 和onClickListener对应
     * @param ocls
     *            底部按钮监听
     * @param partOnTouchListener
     *            按键监听
     */
    public XSPDownUpPopupWindow(Activity context, int titleId, int[] btnName, View.OnClickListener[] ocls,
            View.OnKeyListener partOnTouchListener) {
        super(context);
        mContext = context;
        this.initAnimation();
        // 初始底部按钮
        initUI(titleId, btnName, null, null, ocls, partOnTouchListener);
    }

    /**
     * 
     * @param context
     *            app Context
     * @param title
     *            标题
     * @param btnName
     *            底部按钮name, 和onClickListener对应
     * @param bgResources
     *            底部按钮背景资源
     * @param txtColors
     *            底部按钮字体颜色
     * @param ocls
     *            底部按钮监听
     * @param partOnTouchListener
     *            按键监听
     */
    public XSPDownUpPopupWindow(Activity context, CharSequence title, CharSequence[] btnName, int[] bgResources,
            int[] txtColors, View.OnClickListener[] ocls, View.OnKeyListener partOnTouchListener) {
        super(context);
        mContext = context;
        this.initAnimation();
        initUI(title, btnName, bgResources, txtColors, ocls, partOnTouchListener);
    }

    /**
     * Calls PopupWindow.dismiss directly, bypassing the overridden dismiss, so the delayed
     * Runnable closes the window instead of restarting the hide animation.
     */
    final void dismissPopupWindow() {
        super.dismiss();
    }

    private void initAnimation() {
        showAnimation = AnimationUtils.loadAnimation(mContext, R.anim.base_anim_set_003_push_bottom_in);
        hideAnimation = AnimationUtils.loadAnimation(mContext, R.anim.base_anim_set_004_push_bottom_out);
        duration = hideAnimation.getDuration();
    }

    /**
     * 初始化底部按钮
     * 
     * @param btnName
     *            底部按钮name
     * @param bgResources
     *                底部按钮背景资源
     * @param txtColors
     *                底部按钮字体颜色
     * @param ocls
     *                底部按钮监听
     */
    private void initBtn(CharSequence[] btnName, int[] bgResources, int[] txtColors, View.OnClickListener[] ocls) {
        // Child 0 of the panel is the title and the remaining children are the buttons from the
        // layout, so extra names are ignored; with 4 children and 5 names, only 3 buttons are
        // filled.
        int xmlBtnCount = mContentLayout.getChildCount();
        for (int i = 0; i < btnName.length && i + 1 < xmlBtnCount; i++) {
            TextView btn = (TextView) mContentLayout.getChildAt(i + 1);
            btn.setText(btnName[i]);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // With three names, button 0 gets 20dp top and 10dp bottom, button 1 gets 0 and 10,
            // and button 2 gets 10 and 20; a single button takes this first branch, and if the
            // layout cuts the loop short, the last shown button keeps middle spacing.
            if (i == 0) {
                mMarginTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, mContext.getResources()
                        .getDisplayMetrics());
                mMarginBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources()
                        .getDisplayMetrics());
                params.setMargins(mMarginLeft, mMarginTop, mMarginRight, mMarginBottom);
            } else if (i < btnName.length - 1) {
                mMarginTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, mContext.getResources()
                        .getDisplayMetrics());
                mMarginBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources()
                        .getDisplayMetrics());
                params.setMargins(mMarginLeft, mMarginTop, mMarginRight, mMarginBottom);
            } else {
                mMarginTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources()
                        .getDisplayMetrics());
                mMarginBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, mContext.getResources()
                        .getDisplayMetrics());
                params.setMargins(mMarginLeft, mMarginTop, mMarginRight, mMarginBottom);
            }
            btn.setLayoutParams(params);
            // Background and colour arrays are optional and may be shorter than the names; buttons
            // past their end keep the layout's look.
            if (null != bgResources && i < bgResources.length) {
                btn.setBackgroundResource(bgResources[i]);
            }
            if (null != txtColors && i < txtColors.length) {
                btn.setTextColor(mContext.getResources().getColorStateList(txtColors[i]));
            }
            // Indexing ocls is in range because initUI rejected arrays of unequal length.
            btn.setOnClickListener(ocls[i]);
            btn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Touch监听消失和Back键拦截
     * 
     * @param partOnTouchListener
     *                按键监听
     */
    private void initKeyListener(View.OnKeyListener partOnTouchListener) {
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Top edge of the panel inside the full-screen view; touches above it fall on the
                // dimmed backdrop.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                // Dismisses only when the finger lifts above the panel; returning true consumes
                // the event at the menu view.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        // 添加键盘监听事件
        if (null != partOnTouchListener) {
            // Lets the view take focus in touch mode so it can receive key events such as Back.
            mMenuView.setFocusableInTouchMode(true);
            mMenuView.setOnKeyListener(partOnTouchListener);
        }
    }

    /**
     * 初始化标题
     * 
     * @param title
     *            标题
     */
    private void initTitle(CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            TextView txtView = (TextView) mContentLayout.getChildAt(0);
            txtView.setText(title);
            txtView.setVisibility(View.VISIBLE);
        }
    }

    private void initUI(int titleId, int[] btnName, int[] bgResources, int[] txtColors, View.OnClickListener[] ocls,
            View.OnKeyListener partOnTouchListener) {
        // Null or mismatched arrays return before anything is built, leaving no content view set.
        if (null == btnName || null == ocls || btnName.length != ocls.length) {
            return;
        }
        CharSequence title = "";
        // A non-positive id leaves the title empty, which initTitle skips.
        if (titleId > 0) {
            // 初始化标题
            title = mContext.getResources().getText(titleId);
        }
        CharSequence[] c_BtnName = new CharSequence[btnName.length];
        Resources res = mContext.getResources();
        for (int i = 0; i < btnName.length; i++) {
            // Resources.getString throws NotFoundException for an id that does not exist.
            c_BtnName[i] = res.getString(btnName[i]);
        }
        initUI(title, c_BtnName, bgResources, txtColors, ocls, partOnTouchListener);
    }

    /**
     * 初始化数据
     * 
     * @param title
     *            标题
     * @param btnName
     *            底部按钮name
     * @param bgResources
     *            底部按钮背景资源
     * @param txtColors
     *            底部按钮字体颜色
     * @param ocls
     *            底部按钮监听
     * @param partOnTouchListener
     *            按键监听
     */
    private void initUI(CharSequence title, CharSequence[] btnName, int[] bgResources, int[] txtColors,
            View.OnClickListener[] ocls, View.OnKeyListener partOnTouchListener) {
        if (null == btnName || null == ocls || btnName.length != ocls.length) {
            return;
        }
        // Must run first because the title, buttons and touch listener all use the views it
        // inflates.
        initView();
        // 初始化标题
        initTitle(title);
        // 初始化底部按钮
        initBtn(btnName, bgResources, txtColors, ocls);
        initKeyListener(partOnTouchListener);
        // 设置弹出窗口的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x50000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    /**
     * 初始化View
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.base_xsp_popwindow_001_down_up, null);
        mContentLayout = (LinearLayout) mMenuView.findViewById(R.id.pop_layout);
        // 13dp on each side; at density 3.0 this becomes 39 px.
        mMarginLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, mContext.getResources()
                .getDisplayMetrics());
        mMarginRight = mMarginLeft;
    }

    /**
     * 取消显示
     */
    @Override
    public void dismiss() {
        if (null != hideAnimation) {
            // The slide-out runs on the whole menu view, whereas the slide-in runs only on the
            // panel.
            mMenuView.startAnimation(hideAnimation);
            mHandle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissPopupWindow();
                }
            },duration);
        } else {
            dismissPopupWindow();
        }
    }

    /**
     * 设置动画样式
     * 
     * @param style
     *                int,animationStyle
     */
    public void modifyAnimation(int style) {
        // Window-level animation style, separate from the view animations started in the show
        // methods.
        this.setAnimationStyle(style);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Starts the panel's slide-in before the window appears; the same step is repeated in each
        // show override.
        if (null != showAnimation) {
            mContentLayout.startAnimation(showAnimation);
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (null != showAnimation) {
            mContentLayout.startAnimation(showAnimation);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAtLocation(View parent, int gavity, int x, int y) {
        if (null != showAnimation) {
            mContentLayout.startAnimation(showAnimation);
        }
        super.showAtLocation(parent, gavity, x, y);
    }
}
