/*
 * Holds the dial keyboard given at construction as its only state, so one listener serves one
 * keyboard and each click acts on that same keyboard.
 */
package com.huawei.xs.widget.call;

import android.media.ToneGenerator;
import android.view.View;

import com.huawei.xs.widget.base.util.DtmfToneUtil;

/**
 * Backspace key: tone 15 plays first, then the last digit is removed.
 */
class DialBackspaceClickListener
    implements android.view.View.OnClickListener
{
    public void onClick(View view)
    {
        DtmfToneUtil.playTone(ToneGenerator.TONE_DTMF_D);
        dialKeyboard.deleteLastDigit();
    }

    DialBackspaceClickListener(XSWDialKeyboard xswdialkeyboard)
    {
        dialKeyboard = xswdialkeyboard;
    }

    /**
     * Set once by the constructor and not checked for null, so the keyboard must exist before the
     * first click.
     */
    final XSWDialKeyboard dialKeyboard;
}
