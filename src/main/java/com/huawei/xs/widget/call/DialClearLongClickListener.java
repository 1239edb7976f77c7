/*
 * Long-press handler for the delete key. It deletes one character at once and calls
 * scheduleKeyRepeat with delays 50, 100 and 150, once for each character beyond the first, up to
 * three. It installs the touch listener first, so lifting the finger can cancel the pending
 * repeats.
 */
package com.huawei.xs.widget.call;

import android.view.View;

class DialClearLongClickListener
    implements android.view.View.OnLongClickListener
{
    public boolean onLongClick(View view)
    {
        boolean flag = false;
        // A null buffer makes the method return false, so the long press is not consumed.
        if(dialKeyboard.inputBuffer != null)
        {
            dialKeyboard.installTouchListener();
            // Example: a 2-character buffer deletes one now and schedules one repeat at 50, while
            // a 5-character buffer takes the default branch and schedules all three.
            switch(dialKeyboard.inputBuffer.length())
            {
            // An empty buffer returns false, so the long press is not consumed, although the touch
            // listener is already installed.
            case 0:
                return flag;

            case 1:
                dialKeyboard.deleteLastDigit();
                break;

            case 2:
                dialKeyboard.deleteLastDigit();
                dialKeyboard.scheduleKeyRepeat(50);
                break;

            case 3:
                dialKeyboard.deleteLastDigit();
                dialKeyboard.scheduleKeyRepeat(50);
                dialKeyboard.scheduleKeyRepeat(100);
                break;

            default:
                dialKeyboard.deleteLastDigit();
                dialKeyboard.scheduleKeyRepeat(50);
                dialKeyboard.scheduleKeyRepeat(100);
                dialKeyboard.scheduleKeyRepeat(150);
                break;
            }
            flag = true;
        }
        return flag;
    }

    DialClearLongClickListener(XSWDialKeyboard xswdialkeyboard)
    {
        dialKeyboard = xswdialkeyboard;
    }

    final XSWDialKeyboard dialKeyboard;
}
