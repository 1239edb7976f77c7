/*
 * Click handler for the 9 key. It plays the DTMF 9 tone through DtmfToneUtil, then sends "9" to
 * the dial keyboard's input, tone first.
 */
package com.huawei.xs.widget.call;

import android.media.ToneGenerator;
import android.view.View;

import com.huawei.xs.widget.base.util.DtmfToneUtil;

class Dial9ClickListener
    implements android.view.View.OnClickListener
{
    public void onClick(View view)
    {
        DtmfToneUtil.playTone(ToneGenerator.TONE_DTMF_9);
        dialKeyboard.sendKeyInput("9");
    }

    Dial9ClickListener(XSWDialKeyboard xswdialkeyboard)
    {
        dialKeyboard = xswdialkeyboard;
    }

    final XSWDialKeyboard dialKeyboard;
}
