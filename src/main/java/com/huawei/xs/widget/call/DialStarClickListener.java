/*
 * Click handler for the * key. It plays ToneGenerator's star tone through DtmfToneUtil, then sends
 * "*" to the dial keyboard's input.
 */
package com.huawei.xs.widget.call;

import android.media.ToneGenerator;
import android.view.View;

import com.huawei.xs.widget.base.util.DtmfToneUtil;

class DialStarClickListener
    implements android.view.View.OnClickListener
{
    public void onClick(View view)
    {
        DtmfToneUtil.playTone(ToneGenerator.TONE_DTMF_S);
        dialKeyboard.sendKeyInput("*");
    }

    DialStarClickListener(XSWDialKeyboard xswdialkeyboard)
    {
        dialKeyboard = xswdialkeyboard;
    }

    final XSWDialKeyboard dialKeyboard;
}
