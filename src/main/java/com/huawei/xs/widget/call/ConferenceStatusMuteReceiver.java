/*
 * Clears the static mute state of XSWCallMuteImageButton in response to conference status
 * broadcasts. Statuses 0 and 1 run the same steps: unmute the broadcast's session, clear the
 * static flag and deselect the bound button. Status 2 clears the flag only when CallApi reports no
 * call sessions, which mirrors CallMuteStatusReceiver's handling of call status 0.
 */
package com.huawei.xs.widget.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.log.LogApi;

import java.util.List;

class ConferenceStatusMuteReceiver extends BroadcastReceiver
{
    ConferenceStatusMuteReceiver(XSWCallMuteImageButton xswcallmuteimagebutton)
    {
        muteButton = xswcallmuteimagebutton;
    }

    public void onReceive(Context context, Intent intent)
    {
        CallSession callsession = (CallSession)intent.getSerializableExtra("call_session");
        // A missing extra reads as -1 and falls to the default branch, so nothing changes.
        int conferenceStatus = intent.getIntExtra("conference_status", -1);
        LogApi.i(" V2OIP XSWCallMuteImageButton", (new StringBuilder()).append("receive conferenceStatusChanged broadcast:newStatus: ").append(conferenceStatus).toString());
        switch(conferenceStatus)
        {
        case 0:
            // Without a session extra nothing changes, not even the static flag.
            if(callsession != null)
            {
                // Only the broadcast's session is unmuted here. CallMuteStatusReceiver, by
                // contrast, unmutes every listed session.
                callsession.unMute();
                XSWCallMuteImageButton.isMute = false;
                muteButton.setSelected(false);
                LogApi.i(" V2OIP XSWCallMuteImageButton", (new StringBuilder()).append("receive conferenceStatusChanged broadcast: session id: ").append(callsession.getSessionId()).toString());
            }
            break;

        case 1:
            if(callsession != null)
            {
                callsession.unMute();
                XSWCallMuteImageButton.isMute = false;
                muteButton.setSelected(false);
                LogApi.i(" V2OIP XSWCallMuteImageButton", (new StringBuilder()).append("receive conferenceStatusChanged broadcast: session id: ").append(callsession.getSessionId()).toString());
            }
            break;

        case 2:
        {
            List list = CallApi.getCallSessionList();
            // A null list and an empty list both count as no calls. While any session remains, the
            // flag is kept.
            if(list == null || list.isEmpty())
                XSWCallMuteImageButton.isMute = false;
            break;
        }

        default:
            break;
        }
    }

    final XSWCallMuteImageButton muteButton;
}
