/*
 * Click handler for the # key. It plays ToneGenerator's pound tone through DtmfToneUtil, then
 * sends "#" to the dial keyboard's input.
 */
package com.huawei.xs.widget.call;

import android.media.ToneGenerator;
import android.view.View;

import com.huawei.xs.widget.base.util.DtmfToneUtil;

class DialHashClickListener
    implements android.view.View.OnClickListener
{
    public void onClick(View view)
    {
        DtmfToneUtil.playTone(ToneGenerator.TONE_DTMF_P);
        dialKeyboard.sendKeyInput("#");
    }

    DialHashClickListener(XSWDialKeyboard xswdialkeyboard)
    {
        dialKeyboard = xswdialkeyboard;
    }

    final XSWDialKeyboard dialKeyboard;
}
