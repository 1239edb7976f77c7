/*
 * Runnable that empties the whole dial keyboard input through clearInput each time it runs.
 */
package com.huawei.xs.widget.call;

class DialClearRunnable
    implements Runnable
{
    public void run()
    {
        dialKeyboard.clearInput();
    }

    DialClearRunnable(XSWDialKeyboard xswdialkeyboard)
    {
        dialKeyboard = xswdialkeyboard;
    }

    final XSWDialKeyboard dialKeyboard;
}
