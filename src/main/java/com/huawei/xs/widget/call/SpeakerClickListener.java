/*
 * On click, toggles the speakerphone based on AudioManager's current state rather than the
 * button's selection. It then passes the click on to the button's clickListener when that listener
 * is not null.
 */
package com.huawei.xs.widget.call;

import android.view.View;

class SpeakerClickListener
    implements android.view.View.OnClickListener
{
    public void onClick(View view)
    {
        if(speakerButton.audioManager.isSpeakerphoneOn())
            speakerButton.setSpeakerphoneOff();
        else
            speakerButton.setSpeakerphoneOn();
        if(speakerButton.clickListener != null)
            speakerButton.clickListener.onClick(view);
    }

    SpeakerClickListener(XSWSwitchSpeakerImageButton xswswitchspeakerimagebutton)
    {
        speakerButton = xswswitchspeakerimagebutton;
    }

    final XSWSwitchSpeakerImageButton speakerButton;
}
