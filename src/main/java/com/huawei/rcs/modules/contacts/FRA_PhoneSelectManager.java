/*
 * Selected-contacts manager whose done button sends the current selection through
 * ContactEventNotifier, together with the calling activity's local class name.
 */
package com.huawei.rcs.modules.contacts;

import android.content.Intent;
import android.view.View;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.modules.contacts.biz.ContactEventNotifier;

public class FRA_PhoneSelectManager extends FRA_SelectManagerBase {

    @Override
    public void onRightClick(View buttonView) {
        // A network state of 4 shows the no-network tip, and a disconnected IMS login shows the
        // login-failed tip. Only when neither applies are observers notified.
        if(getNetworkState() == 4) {
            showNoNetwork();
            LogApi.e("APP_Assist", "startSendVCard exception, no internet access.");
        } else if (!LoginApi.isImsConnected()) {
            showLoginFailed();
            LogApi.e("APP_Assist", "startSendVCard exception, cannot connect to server .");
        } else {
            Intent intent  = new Intent();
            intent.putExtra("com.huawei.rcs.modules.contacts.MASTER_ACTIVITY_NAME", activity.getLocalClassName());
            intent.putExtra("com.huawei.rcs.modules.contacts.HAD_SELECTED_MULTI_CONTACTS", getSelectedItems());
            ContactEventNotifier.getInstance().notifyObservers(intent);
        }
    }
}
