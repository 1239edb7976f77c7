/*
 * Dismisses the QoS popup on a tap that did not move, while passing every touch event on.
 */
package com.huawei.rcs.modules.call.widget;

import android.view.MotionEvent;
import android.view.View;

class QosTouchListener implements View.OnTouchListener {
    /**
     * Reset on each press and set by any move, so a drag that ends in a release keeps the popup
     * open.
     */
    private boolean touchMoved;

    final XSPCallQosLayout layout;

    QosTouchListener(XSPCallQosLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchMoved = false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            touchMoved = true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && !touchMoved) {
            layout.popupWindow.dismiss();
        }
        // Returning false leaves every event unconsumed for other handlers.
        return false;
    }
}
