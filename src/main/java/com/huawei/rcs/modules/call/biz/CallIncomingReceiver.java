/*
 * Receives incoming-call broadcasts and reads the CallSession from the call_session extra.
 * Depending on the app's call mode and how many sessions exist, it either ends the call or opens a
 * call screen. getCallActivityIntent picks the screen, and onReceive adds a session wrapper, a
 * from marker and a flag before starting the activity.
 */
package com.huawei.rcs.modules.call.biz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.common.UTIL_Customize;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.call.ACT_CallAudioCall;
import com.huawei.rcs.modules.call.ACT_CallVideoCall;
import com.huawei.rcs.modules.call.AppInitializer;
import com.huawei.xs.widget.call.service.CallSessionInfo;

import java.util.List;

public class CallIncomingReceiver extends BroadcastReceiver {
    private Intent getCallActivityIntent(CallSession callSession, Context context) {
        Intent callIntent;
        // Type 0 always goes to the audio activity. Other types go to the video activity, unless
        // the session is a conference and the multi-call version is on; then they also go to the
        // audio activity.
        if (callSession.getType() == 0) {
            LogApi.d("CallIncomingReceiver", "getCallActivityIntent\uff1a: CallSession.TYPE_AUDIO -> Intent(ITF_Call.ACTION_CALL_INCOMING)");
            callIntent = new Intent(context, ACT_CallAudioCall.class);
            callIntent.putExtra("to", "ACT_CallAudioCall");
        } else if (!callSession.isConf() || !AppInitializer.isMultiCallVersion()) {
            // A session with a referred-by URI has its alerting stopped before the video screen
            // opens, and the app is marked as having a new incoming call.
            if (!TextUtils.isEmpty(callSession.getRefferredByUri())) {
                LogApi.d("CallIncomingReceiver", "call Refferred stop alert.");
                callSession.stopAlerting();
            }
            AppInitializer.getInstance().setNewIncoming(true);
            LogApi.d("CallIncomingReceiver", "getCallActivityIntent\uff1a: call in coming GOTO ACT_CallVideoCall.class");
            callIntent = new Intent(context, ACT_CallVideoCall.class);
            callIntent.putExtra("to", "ACT_CallVideoCall");
        } else {
            LogApi.d("CallIncomingReceiver", "getCallActivityIntent\uff1a: MultiCallVersion -> Intent(ITF_Call.ACTION_CALL_INCOMING)");
            callIntent = new Intent(context, ACT_CallAudioCall.class);
            callIntent.putExtra("to", "ACT_CallAudioCall");
        }
        return callIntent;
    }

    @Override
    public void onReceive(Context context, Intent mIntent) {
        LogApi.d("CallIncomingReceiver", "callInvitationReceiver.onReceive()");
        CallSession newSession = (CallSession) mIntent.getSerializableExtra("call_session");
        if (newSession == null) {
            LogApi.d("CallIncomingReceiver", "session is null");
        } else if (AppInitializer.getInstance().getCallMode() != 0) {
            int n = newSession.getType();
            boolean isConf = newSession.isConf();
            LogApi.d("CallIncomingReceiver", "session.getType() = " + n + " ;isConf = " + isConf);
            List callSessionList = CallApi.getCallSessionList();
            // When more than one session exists, the new session is terminated unless 3PTY is
            // open. In either case no screen is started.
            if (callSessionList != null && callSessionList.size() > 1) {
                if (!UTIL_Customize.is3PTYOpen()) {
                    newSession.terminate();
                    LogApi.d("CallIncomingReceiver", "currently only support one call, reject the incoming call");
                }
            } else {
                Intent intentStartActivity = getCallActivityIntent(newSession, context);
                intentStartActivity.putExtra("call_session", new CallSessionInfo(newSession));
                intentStartActivity.putExtra("from", "CallIncomingReceiver");
                intentStartActivity.addFlags(268435456);
                context.startActivity(intentStartActivity);
            }
        } else if (!newSession.isConf()) {
            newSession.terminate();
        }
    }
}
