/*
 * Long-press handler that sends "+" to the dial keyboard with no tone. It returns true, so the
 * long press is consumed.
 */
package com.huawei.xs.widget.call;

import android.view.View;

class DialPlusLongClickListener
    implements android.view.View.OnLongClickListener
{
    public boolean onLongClick(View view)
    {
        dialKeyboard.sendKeyInput("+");
        return true;
    }

    DialPlusLongClickListener(XSWDialKeyboard xswdialkeyboard)
    {
        dialKeyboard = xswdialkeyboard;
    }

    final XSWDialKeyboard dialKeyboard;
}
