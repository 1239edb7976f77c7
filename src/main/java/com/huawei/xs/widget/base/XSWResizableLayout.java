/*
 * Relative layout that infers soft-keyboard visibility from its bottom coordinate and reports it
 * through a SelectionListener. It sends -1 on the first changed layout, -3 when the bottom is more
 * than 60 px above the tallest seen, and -2 when it returns to that height after a drop. Each
 * changed layout also posts relayoutTask to a handler created with the view.
 */
package com.huawei.xs.widget.base;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.huawei.xs.widget.base.service.SelectionListener;

public class XSWResizableLayout extends RelativeLayout {
    private int   maxHeight      = 0;
    private boolean initialized      = false;
    private boolean keyboardShown    = false;
    private final Handler handler          = new Handler();
    private SelectionListener keyboardListener = null;

    public XSWResizableLayout(Context context) {
        super(context);
    }

    public XSWResizableLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }

    public XSWResizableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void notifyKeyboardState(int state) {
        if (keyboardListener != null) {
            keyboardListener.onSelected(state);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            if (!initialized) {
                initialized = true;
                maxHeight = b;
                notifyKeyboardState(-1);

            } else {
                // maxHeight only grows. With maxHeight 1800 and b 1100, the gap of 700 exceeds 60,
                // so -3 is sent.
                maxHeight = maxHeight < b ? b : maxHeight;
            }

            // This check repeats on every changed layout while shrunk, so -3 can be reported
            // several times.
            if (initialized && (maxHeight - b) > 60) {
                keyboardShown = true;
                notifyKeyboardState(-3);
            }

            // -2 requires an earlier -3 and an exact return to maxHeight.
            if (initialized && keyboardShown && (maxHeight == b)) {
                keyboardShown = false;
                notifyKeyboardState(-2);
            }

            handler.post(relayoutTask);
        }
    }

    /**
     * Simply provide a reference to a new listener
     */
    public void setOnKeyboardStateChangedListener(SelectionListener l) {
        keyboardListener = l;
    }

    private final Runnable relayoutTask = new GroupMember(this);
}
