/*
 * Scroll view that reports keyboard state from size changes: -1 on the first change, -3 when the
 * height drops by more than 60 px from the previous height, and -2 when the height then stays or
 * grows.
 */
package com.huawei.xs.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.huawei.xs.widget.base.service.SelectionListener;

public class XSWResizeScrollView extends ScrollView {
    private boolean initialized = false;
    private boolean keyboardShown = false;
    private SelectionListener keyboardListener = null;

    public XSWResizeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void notifyKeyboardState(int state) {
        if (keyboardListener != null) {
            keyboardListener.onSelected(state);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);

        if (!initialized) {
            initialized = true;
            notifyKeyboardState(-1);

        } else if ((oh - h) > 60) {
            keyboardShown = true;
            notifyKeyboardState(-3);

        } else if (keyboardShown && (oh <= h)) {
            keyboardShown = false;
            notifyKeyboardState(-2);
        }
    }

    /**
     * Simply provide a reference to a new listener
     */
    public void setOnKeyboardStateChangedListener(SelectionListener l) {
        keyboardListener = l;
    }
}
