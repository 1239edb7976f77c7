/*
 * Touch listener installed by DialClearLongClickListener. When the finger lifts, it removes both
 * pending repeat-delete runnables from the keyboard's handler. It always returns false, so the
 * view still handles every touch event itself.
 */
package com.huawei.xs.widget.call;

import android.view.MotionEvent;
import android.view.View;

class DialRepeatTouchListener
    implements android.view.View.OnTouchListener
{
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        switch(motionevent.getAction())
        {
        case 1: // finger lifted: stop the pending repeated deletes
            dialKeyboard.handler.removeCallbacks(dialKeyboard.repeatDeleteRunnable);
            dialKeyboard.handler.removeCallbacks(dialKeyboard.repeatDeleteSlowRunnable);
            break;

        default:
            break;
        }
        return false;
    }

    DialRepeatTouchListener(XSWDialKeyboard xswdialkeyboard)
    {
        dialKeyboard = xswdialkeyboard;
    }

    final XSWDialKeyboard dialKeyboard;
}
