/*
 * Keeps the static mute flag of XSWCallMuteImageButton in step with call status broadcasts. Status
 * 0 clears the flag only once CallApi reports no sessions left. A change to status 4 from status 5
 * unmutes every listed session, clears the flag and deselects the bound button. Because isMute is
 * static, every mute button instance sees the change, but only the bound button's selection is
 * updated here.
 */
package com.huawei.xs.widget.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.log.LogApi;

import java.util.Iterator;
import java.util.List;

class CallMuteStatusReceiver extends BroadcastReceiver
{
    CallMuteStatusReceiver(XSWCallMuteImageButton xswcallmuteimagebutton)
    {
        muteButton = xswcallmuteimagebutton;
    }

    public void onReceive(Context context, Intent intent)
    {
        CallSession callsession = (CallSession)intent.getSerializableExtra("call_session");
        // Missing status extras default to 0, so a broadcast without new_status takes the case 0
        // path.
        int newStatus = intent.getIntExtra("new_status", 0);
        int oldStatus = intent.getIntExtra("old_status", 0);
        LogApi.d(" V2OIP XSWCallMuteImageButton", (new StringBuilder()).append("receive callStatusChanged broadcast: session id: ").append(callsession.getSessionId()).append(" newStatus: ").append(newStatus).toString());
        switch(newStatus)
        {
        case 0:
        {
            List list = CallApi.getCallSessionList();
            // A null list and an empty list both count as no calls. While any session remains, the
            // flag is left unchanged.
            if(list == null || list.isEmpty())
                XSWCallMuteImageButton.isMute = false;
            break;
        }

        case 4:
            if(oldStatus == 5)
            {
                List sessions = CallApi.getCallSessionList();
                // Every session is unmuted, not only the one in the broadcast, so the flag cleared
                // below matches all calls. Null entries are skipped.
                for(Iterator iterator = sessions.iterator(); iterator.hasNext();)
                {
                    CallSession session = (CallSession)iterator.next();
                    if(session != null)
                        session.unMute();
                }

                XSWCallMuteImageButton.isMute = false;
                muteButton.setSelected(false);
            }
            break;

        default:
            break;
        }
    }

    final XSWCallMuteImageButton muteButton;
}
