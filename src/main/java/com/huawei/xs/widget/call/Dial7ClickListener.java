/*
 * Click handler for the 7 key. It plays the DTMF 7 tone through DtmfToneUtil, then sends "7" to
 * the dial keyboard's input, tone first.
 */
package com.huawei.xs.widget.call;

import android.media.ToneGenerator;
import android.view.View;

import com.huawei.xs.widget.base.util.DtmfToneUtil;

class Dial7ClickListener
    implements android.view.View.OnClickListener
{
    public void onClick(View view)
    {
        DtmfToneUtil.playTone(ToneGenerator.TONE_DTMF_7);
        dialKeyboard.sendKeyInput("7");
    }

    Dial7ClickListener(XSWDialKeyboard xswdialkeyboard)
    {
        dialKeyboard = xswdialkeyboard;
    }

    final XSWDialKeyboard dialKeyboard;
}
