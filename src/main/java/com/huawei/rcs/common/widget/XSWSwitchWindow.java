/*
 * A CompoundButton whose button drawable swaps between an on image and an off image according to
 * the checked state. setChecked is overridden so that only a real change redraws the button and
 * notifies the OnSwitchStateChangedListenr. The base class handles toggling on click, and each
 * toggle passes through that override.
 */
package com.huawei.rcs.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import com.huawei.xs.component.Styleable;

/**
 * 开关按钮：按状态显示开或关的图片，点击切换。
 * Set from the "switchWindow" attributes; a change of the state goes to the
 * OnSwitchStateChangedListenr and to the CompoundButton's OnCheckedChangeListener.
 */
public class XSWSwitchWindow extends CompoundButton {

    public interface OnSwitchStateChangedListenr {
        void onSwitchStateChange(View view, boolean checked);
    }

    private Drawable onDrawable;
    private Drawable offDrawable;
    private OnSwitchStateChangedListenr switchStateListener;

    public XSWSwitchWindow(Context context) {
        this(context, null, 0);
    }

    public XSWSwitchWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XSWSwitchWindow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.switchWindow);
        onDrawable = a.getDrawable(Styleable.switchWindow_onDrawable);
        offDrawable = a.getDrawable(Styleable.switchWindow_offDrawable);
        // This goes through the override; when the attribute is false the state does not change
        // and nothing redraws, so updateDrawable is also called below.
        setChecked(a.getBoolean(Styleable.switchWindow_switchstate, false));
        a.recycle();
        // Makes taps toggle the state through CompoundButton's click handling.
        setClickable(true);
        updateDrawable();
    }

    private void updateDrawable() {
        // When a state has no drawable, because its attribute was absent, the button shows no
        // image.
        setButtonDrawable(isChecked() ? onDrawable : offDrawable);
    }

    public void setOnDrawable(int resId) {
        onDrawable = getResources().getDrawable(resId);
        updateDrawable();
    }

    public void setOffDrawable(int resId) {
        offDrawable = getResources().getDrawable(resId);
        updateDrawable();
    }

    public void setSwitchState(boolean state) {
        // Works like setChecked: the listener hears only when the state actually flips.
        setChecked(state);
    }


    public void setOnSwitchStateChangedListenr(OnSwitchStateChangedListenr listener) {
        this.switchStateListener = listener;
    }

    /**
     * Also runs from CompoundButton's constructor, before this class has its drawables.
     */
    @Override
    public void setChecked(boolean checked) {
        // The state is compared before the base call changes isChecked(); setting the current
        // state again neither redraws nor notifies, so setChecked(true) twice fires only once.
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed) {
            updateDrawable();
            if (switchStateListener != null) {
                switchStateListener.onSwitchStateChange(this, checked);
            }
        }
    }
}
