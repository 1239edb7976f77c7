/*
 * Resyncs the speaker button's selected state with the real speakerphone state whenever a call
 * type change broadcast arrives. The old and new types are only logged. The button follows
 * AudioManager, not the types.
 */
package com.huawei.xs.widget.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.log.LogApi;

class CallTypeSpeakerReceiver extends BroadcastReceiver
{
    CallTypeSpeakerReceiver(XSWSwitchSpeakerImageButton xswswitchspeakerimagebutton)
    {
        speakerButton = xswswitchspeakerimagebutton;
    }

    public void onReceive(Context context, Intent intent)
    {
        LogApi.d(" V2OIP OneUIWidgetSwitchSpeaker", "Receive call type changed broadcast....");
        CallSession callsession = (CallSession)intent.getSerializableExtra("call_session");
        int newType = intent.getIntExtra("new_type", -1);
        int oldType = intent.getIntExtra("old_type", -1);
        // A broadcast without a session extra is ignored, resync included. Any session id is
        // accepted here, not only a focused one as in the text receivers.
        if(callsession != null)
        {
            LogApi.d(" V2OIP OneUIWidgetSwitchSpeaker", (new StringBuilder()).append("Receive call type changed broadcast session id: ").append(callsession.getSessionId()).append("newType: ").append(newType).append("oldType: ").append(oldType).toString());
            speakerButton.setSelected(speakerButton.audioManager.isSpeakerphoneOn());
        }
    }

    final XSWSwitchSpeakerImageButton speakerButton;
}
