/*
 * Turns telephony broadcasts into call-state notifications for SciCapq. An outgoing-call broadcast
 * passes the dialed number with state 3, but only when the SIM card is ready and the number is
 * non-empty. Any other action is read as a phone-state change: ringing sends the caller number
 * with state 2, idle sends 0 and off-hook sends 1, both with a null number.
 */
package com.huawei.rcs.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.system.SysApi;
import com.huawei.sci.SciCapq;

public class ContactCsCallStateReceiver extends BroadcastReceiver {
    private static final String INVISIBLE_NUMBER = "invalidnumber";
    private static final String TAG = "ContactCsCallStateReceiver";

    public void onReceive(Context context, Intent intent) {
        LogApi.d(TAG, "onReceive: action " + intent.getAction());
        // Every action other than the outgoing-call one falls to the phone-state branch, so this
        // receiver relies on being registered for just these two kinds of broadcast.
        if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
            String number = intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
            LogApi.d(TAG, "onReceive outgoing numuber: " + number);
            if (!SysApi.PhoneUtils.isSimCardReady(context)) {
                LogApi.d(TAG, "SimCard is not ready");
            } else if (!TextUtils.isEmpty(number)) {
                SciCapq.notifyCsCallState(number, 3);
            }
        } else {
            String number;
            String state = intent.getStringExtra("state");
            String callNumber = intent.getStringExtra("incoming_number");
            LogApi.d(TAG, "onReceive: cscall state " + state + " number = " + callNumber);
            if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                number = callNumber;
                if (TextUtils.isEmpty(callNumber)) {
                    // A ringing call with no caller number, such as a withheld one, gets this
                    // placeholder so state 2 is always sent with a non-empty number.
                    number = INVISIBLE_NUMBER;
                }
                SciCapq.notifyCsCallState(number, 2);
            }
            // These checks are separate ifs, but state is a single string, so at most one of
            // ringing, idle or off-hook fires per broadcast.
            if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                SciCapq.notifyCsCallState(null, 0);
            }
            if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                SciCapq.notifyCsCallState(null, 1);
            }
        }
    }
}
