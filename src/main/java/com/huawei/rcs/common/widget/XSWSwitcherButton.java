/*
 * A two-state toggle view drawn from three bitmaps: an on background, an off background and a
 * sliding knob. The view sizes itself to the on bitmap, and touches drive the state: a press
 * starts a drag that tracks the finger's x, and release (or any other action such as cancel)
 * settles the state by which half of the width that x lies in. onDraw reads the shared fields
 * mNowX, mSlipStatus and mSwitcherStatus to choose the background and place the knob, and a
 * registered listener hears only real changes of state.
 */
package com.huawei.rcs.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorvetix.vtalk.R;

/**
 * 开关控件
 */
public class XSWSwitcherButton extends View implements View.OnTouchListener {
    private Bitmap mOnBackground;
    private Bitmap mOffBackground;
    private Bitmap mSlip;
    /**
     * Last tracked x in view pixels; it picks the background in onDraw and, while dragging, the
     * knob centre.
     */
    private float mNowX;
    private boolean mSwitcherStatus = false;
    /**
     * True from ACTION_DOWN until the gesture settles; while true the knob follows mNowX instead
     * of resting at one end.
     */
    private boolean mSlipStatus = false;
    private OnSwitcherStatusChaged mListener;
    /**
     * Track width taken from the on bitmap, used for the midpoint test and to clamp the knob.
     */
    private int mSwitchWidth;

    public interface OnSwitcherStatusChaged {
        public void switcherStatusChaged(boolean status);
    }

    public XSWSwitcherButton(Context context) {
        this(context, null);
    }

    public XSWSwitcherButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XSWSwitcherButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initRes(context);
    }

    private void initRes(Context context) {
        Resources resources = getResources();
        mOnBackground = BitmapFactory.decodeResource(resources,
                R.drawable.more_on);
        mOffBackground = BitmapFactory.decodeResource(resources,
                R.drawable.more_off);
        mSlip = BitmapFactory.decodeResource(resources, R.drawable.more_switch_button);
        mSwitchWidth = mOnBackground.getWidth();
        setOnTouchListener(this);
    }

    private void switchCompleted(float x) {
        mSlipStatus = false;
        boolean pre = mSwitcherStatus;
        // Example with width 100: release at x=50 turns on, at x=49.9 turns off.
        if (x >= (mSwitchWidth / 2f)){
            mSwitcherStatus = true;
        } else {
            mSwitcherStatus = false;
        }
        // The listener fires only on a real change, so a drag that ends in the same half notifies
        // nothing.
        if (mListener != null && pre != mSwitcherStatus) {
            mListener.switcherStatusChaged(mSwitcherStatus);
        }
    }

    public boolean getSwitcherStatus() {
        return mSwitcherStatus;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Matrix matrix = new Matrix();
        float x = 0;

        // The background follows mNowX rather than mSwitcherStatus, so it flips as the finger
        // crosses the midpoint during a drag.
        if (mNowX < (mSwitchWidth / 2f)) {
            canvas.drawBitmap(mOffBackground, matrix, null);
        } else {
            canvas.drawBitmap(mOnBackground, matrix, null);
        }
        if (mSlipStatus) {
            // Centres the knob under the finger; with width 100 and knob 40, x=70 gives 50, and
            // x=90 gives 70, which the clamp below cuts to 60.
            if (mNowX >= mSwitchWidth) {
                x = mSwitchWidth - (mSlip.getWidth() / 2f);
            } else {
                x = mNowX - mSlip.getWidth() / 2f;
            }
        } else {
            if (mSwitcherStatus) {
                x = mSwitchWidth - mSlip.getWidth();
            } else {
                x = 0;
            }
        }
        // Keeps the knob inside the track, between 0 and width minus knob width.
        if (x < 0) {
            x = 0;
        } else if (x > mSwitchWidth - mSlip.getWidth()) {
            x = mSwitchWidth - mSlip.getWidth();
        }
        canvas.drawBitmap(mSlip, x, 0, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size is fixed to the on bitmap and the measure specs are ignored.
        if (mOnBackground != null) {
            setMeasuredDimension(mOnBackground.getWidth(), mOnBackground.getHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mSlipStatus = true;
            mNowX = x;
            break;
        case MotionEvent.ACTION_MOVE:
            mNowX = x;
            break;
        case MotionEvent.ACTION_UP:
            switchCompleted(x);
            break;
        // Any other action, such as cancel, settles the state at the last tracked x.
        default:
            switchCompleted(mNowX);
            break;
        }
        invalidate();

        // Consuming every event keeps the MOVE and UP events of the gesture coming to this view.
        return true;
    }

    public void setOnSwitcherStatusChaged(OnSwitcherStatusChaged listener) {
        this.mListener = listener;
    }

    public void setSwitcherStatus(boolean status) {
        mSlipStatus = false;
        mSwitcherStatus = status;
        if (mSwitcherStatus) {
            // Puts mNowX one pixel past the midpoint so the background in onDraw agrees with the
            // state; with width 100 this gives 51 or 49, and the listener is not called.
            mNowX = (mSwitchWidth / 2) + 1;
        } else {
            mNowX = (mSwitchWidth / 2) - 1;
        }
        invalidate();
    }
}
