/*
 * Click handler for the 2 key. It plays the DTMF 2 tone through DtmfToneUtil, then sends "2" to
 * the dial keyboard's input, tone first.
 */
package com.huawei.xs.widget.call;

import android.media.ToneGenerator;
import android.view.View;

import com.huawei.xs.widget.base.util.DtmfToneUtil;

class Dial2ClickListener
    implements android.view.View.OnClickListener
{
    public void onClick(View view)
    {
        DtmfToneUtil.playTone(ToneGenerator.TONE_DTMF_2);
        dialKeyboard.sendKeyInput("2");
    }

    Dial2ClickListener(XSWDialKeyboard xswdialkeyboard)
    {
        dialKeyboard = xswdialkeyboard;
    }

    final XSWDialKeyboard dialKeyboard;
}
