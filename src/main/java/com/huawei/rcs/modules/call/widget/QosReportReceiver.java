/*
 * Receives QoS report broadcasts. For the layout's own session it updates the QoS level and, if
 * the details popup is open, refreshes it.
 */
package com.huawei.rcs.modules.call.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.log.LogApi;

class QosReportReceiver extends BroadcastReceiver {
    final XSPCallQosLayout layout;

    QosReportReceiver(XSPCallQosLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra defaults to level 2.
        final int qos = intent.getIntExtra("call_qos", 2);
        LogApi.d("V2OIP XSPCallQosLayout", "callQosReportReceiver  =" + qos);
        final CallSession callSession = (CallSession) intent.getSerializableExtra("call_session");
        // Reports with no session, or for a different session id, are ignored.
        if (callSession == null || callSession.getSessionId() != layout.sessionId) {
            return;
        }
        layout.setCallQOS(qos);
        if (layout.popupWindow.isShowing()) {
            layout.showQosInfo(callSession);
        }
    }
}
