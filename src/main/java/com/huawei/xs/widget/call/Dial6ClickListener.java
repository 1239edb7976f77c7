/*
 * Click handler for the 6 key. It plays the DTMF 6 tone through DtmfToneUtil, then sends "6" to
 * the dial keyboard's input, tone first.
 */
package com.huawei.xs.widget.call;

import android.media.ToneGenerator;
import android.view.View;

import com.huawei.xs.widget.base.util.DtmfToneUtil;

class Dial6ClickListener
    implements android.view.View.OnClickListener
{
    public void onClick(View view)
    {
        DtmfToneUtil.playTone(ToneGenerator.TONE_DTMF_6);
        dialKeyboard.sendKeyInput("6");
    }

    Dial6ClickListener(XSWDialKeyboard xswdialkeyboard)
    {
        dialKeyboard = xswdialkeyboard;
    }

    final XSWDialKeyboard dialKeyboard;
}
