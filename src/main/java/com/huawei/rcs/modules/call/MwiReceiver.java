/*
 * Updates the message-waiting panel of ACT_CallMwi whenever the broadcast arrives. The intent's
 * contents are never read; all state comes from MwiApi at the moment of receipt.
 */
package com.huawei.rcs.modules.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.MwiApi;

class MwiReceiver extends BroadcastReceiver {
    final ACT_CallMwi callMwi;

    MwiReceiver(ACT_CallMwi mwi) {
        this.callMwi = mwi;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogApi.d("ACT_CallMVI", "mviReceiveMsgBroadcastReceiver : A MWI message is received");
        // With no waiting messages the layout is hidden. Otherwise it is shown with the counts for
        // types 0 and 2.
        if (!MwiApi.getMwiMessageWait()) {
            LogApi.d("ACT_CallMVI", "have no new mail!");
            this.callMwi.detailLayout.setVisibility(View.GONE);
        } else {
            this.callMwi.detailLayout.setVisibility(View.VISIBLE);
            int newCount = MwiApi.getMwiMessageCount(0);
            int emergentCount = MwiApi.getMwiMessageCount(2);
            LogApi.d("ACT_CallMVI", "newMsgCount = " + newCount + "******newEmergentMsgCount = " + emergentCount);
            // Counts are shown as plain decimal text, so a count of 0 is shown as "0" rather than
            // hiding its field.
            this.callMwi.newMessageCountText.setText(newCount + "");
            this.callMwi.emergencyCountText.setText(emergentCount + "");
        }

    }
}
