/*
 * Responds to device phone-state broadcasts by calling optAudioRes on the active CallSession. The
 * state is read from TelephonyManager, the session is found through
 * CallSessionHelper.findActiveSession, and the argument is chosen by the state.
 */
package com.huawei.xs.widget.call.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.call.session.CallSessionHelper;

class PhoneStateReceiver extends BroadcastReceiver {
	
	final XSCallActivity activity;
	
	PhoneStateReceiver(XSCallActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onReceive(Context context, final Intent intent) {
            LogApi.i("XSCallActivity", "phoneStateReceiver action is " + intent.getAction());
            // Intents with any other action are only logged.
            if (intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // The current state is queried from the system service rather than read from
                    // the broadcast's extras.
                    final int state = telephonyManager.getCallState();
                    CallSession session = CallSessionHelper.findActiveSession();
                    // With no active session, nothing is done for any state.
                    if (session != null) {
                            switch (state) {
                            // An idle state passes 1 and a ringing state passes 0. Any other
                            // state, such as off-hook, matches no case and leaves the session
                            // untouched.
                            case TelephonyManager.CALL_STATE_IDLE:
                                    LogApi.i("XSCallActivity", "the phone state is idle");
                                    session.optAudioRes(1);
                                    break;

                            case TelephonyManager.CALL_STATE_RINGING:
                                    LogApi.i("XSCallActivity", "the phone state is ringing");
                                    session.optAudioRes(0);
                                    break;
                            }
                    }
            }
    }
}
