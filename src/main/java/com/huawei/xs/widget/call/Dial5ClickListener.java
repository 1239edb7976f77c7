/*
 * Click handler for the 5 key. It plays the DTMF 5 tone through DtmfToneUtil, then sends "5" to
 * the dial keyboard's input, tone first.
 */
package com.huawei.xs.widget.call;

import android.media.ToneGenerator;
import android.view.View;

import com.huawei.xs.widget.base.util.DtmfToneUtil;

class Dial5ClickListener
    implements android.view.View.OnClickListener
{
    public void onClick(View view)
    {
        DtmfToneUtil.playTone(ToneGenerator.TONE_DTMF_5);
        dialKeyboard.sendKeyInput("5");
    }

    Dial5ClickListener(XSWDialKeyboard xswdialkeyboard)
    {
        dialKeyboard = xswdialkeyboard;
    }

    final XSWDialKeyboard dialKeyboard;
}
