package com.huawei.rcs.modules.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorvetix.vtalk.R;

/**
 * Shows the login state over the list: in progress while connecting (3), nothing once connected
 * (1), the broken connection when it is lost (2).
 */
class LoginStatusReceiver extends BroadcastReceiver {
    private final FRA_MessagingMain fragment;

    LoginStatusReceiver(FRA_MessagingMain fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getIntExtra("new_status", 0)) {
            case 1:
                fragment.tipsBar.setVisibility(View.GONE);
                break;
            case 2:
                fragment.showTips(R.drawable.common_tips_error_icon, R.string.str_chat_disconnect, R.color.rcs_white);
                break;
            case 3:
                fragment.showLoading();
                break;
            default:
                break;
        }
    }
}
