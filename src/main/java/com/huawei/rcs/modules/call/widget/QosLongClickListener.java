/*
 * Long-press handler that shows QoS details for the session whose id the layout holds.
 */
package com.huawei.rcs.modules.call.widget;

import android.view.View;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.log.LogApi;

class QosLongClickListener implements View.OnLongClickListener {
    final XSPCallQosLayout layout;

    QosLongClickListener(XSPCallQosLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onLongClick(View view) {
        // When the session is gone it returns false, leaving the long press unconsumed. Otherwise
        // it shows the info and returns true.
        CallSession callSession = CallApi.getCallSessionById(layout.sessionId);
        if (null == callSession) {
            LogApi.d("V2OIP XSPCallQosLayout", "callQosLayoutLongClickListener null == callSession");
            return false;
        }
        layout.showQosInfo(callSession);
        return true;
    }
}
