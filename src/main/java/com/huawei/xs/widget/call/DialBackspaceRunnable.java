/*
 * Runnable that deletes one trailing character from the dial keyboard's input each time it runs.
 */
package com.huawei.xs.widget.call;

class DialBackspaceRunnable
    implements Runnable
{
    public void run()
    {
        dialKeyboard.deleteLastDigit();
    }

    DialBackspaceRunnable(XSWDialKeyboard xswdialkeyboard)
    {
        dialKeyboard = xswdialkeyboard;
    }

    final XSWDialKeyboard dialKeyboard;
}
