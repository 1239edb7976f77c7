/*
 * On click, toggles mute for every call session, using the static isMute flag as the current
 * state. It then flips the flag, mirrors it in the button's selection and passes the click on to
 * the button's own clickListener if one is set.
 */
package com.huawei.xs.widget.call;

import android.view.View;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallSession;

import java.util.Iterator;

class MuteClickListener
    implements android.view.View.OnClickListener
{
    public void onClick(View view)
    {
        for(Iterator iterator = CallApi.getCallSessionList().iterator(); iterator.hasNext();)
        {
            CallSession callsession = (CallSession)iterator.next();
            // The flag is read before it is flipped at the end, so when it is true every session
            // gets unmuted.
            if(XSWCallMuteImageButton.isMute)
                callsession.unMute();
            else
                callsession.mute();
        }

        XSWCallMuteImageButton.isMute = !XSWCallMuteImageButton.isMute;
        muteButton.setSelected(XSWCallMuteImageButton.isMute);
        if(muteButton.clickListener != null)
            muteButton.clickListener.onClick(view);
    }

    MuteClickListener(XSWCallMuteImageButton xswcallmuteimagebutton)
    {
        muteButton = xswcallmuteimagebutton;
    }

    final XSWCallMuteImageButton muteButton;
}
