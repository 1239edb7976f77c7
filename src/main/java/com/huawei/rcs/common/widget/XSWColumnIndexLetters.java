package com.huawei.rcs.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.xs.component.login.widegt.LetterTouchListener;
import com.huawei.xs.component.login.widegt.XSWLetterWidget;

/**
 * The alphabet index column of the contact lists: an XSWLetterWidget that reports the touched
 * letter to an OnTouchedIndexLetterChangeListener.
 */
public class XSWColumnIndexLetters extends XSWLetterWidget implements LetterTouchListener {

    public interface OnTouchedIndexLetterChangeListener {
        void onIndexLetterChanged(String letter);
    }

    private OnTouchedIndexLetterChangeListener indexLetterListener;

    public XSWColumnIndexLetters(Context context) {
        this(context, null);
    }

    public XSWColumnIndexLetters(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchingLetterChangedListener(this);
    }

    public void setOnTouchedIndexLetterChangeListener(OnTouchedIndexLetterChangeListener listener) {
        this.indexLetterListener = listener;
    }

    @Override
    public void onLetterChanged(String letter) {
        if (indexLetterListener != null) {
            indexLetterListener.onIndexLetterChanged(letter);
        }
    }
}
