/*
 * Watches login status broadcasts once the personal info step is done and turns them into fragment
 * events. The status is read as an int from the new_status extra.
 */
package com.huawei.rcs.modules.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvetix.vtalk.R;

/**
 * Login status after the last register step: connected reports result 4 to the listener,
 * disconnected shows why.
 */
class StatusChangedReceiver extends BroadcastReceiver {
    final FRA_RegisterPersonalInfo fragment;

    StatusChangedReceiver(FRA_RegisterPersonalInfo fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the extra reads as -1 and falls to default, so it is ignored, as is
        // any status other than 1 or 2.
        switch (intent.getIntExtra("new_status", -1)) {
            case 1:
                if (fragment.fragmentListener != null) {
                    fragment.fragmentListener.onFragmentResult(fragment.getTag(), 4);
                }
                break;
            case 2:
                // The tip is the login-failed title text from the string resources.
                fragment.showTips(context.getString(R.string.login_failed_msg_title));
                break;
            default:
                break;
        }
    }
}
