/*
 * Handles incoming messages while ACT_TVSelect waits for a TV's bind reply. A message passes only
 * if the activity's bindingInProgress flag is set, the body is not empty and the sender number
 * matches activity.number. The body is then parsed as a TV response. Op code 100 or 101 clears the
 * flag before the allow or refuse dialog is shown.
 */
package com.huawei.rcs.modules.contacts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.rcs.common.PeerInfo;
import com.huawei.rcs.message.Message;
import com.huawei.rcs.modules.contacts.biz.TVResponseData;
import com.huawei.rcs.modules.contacts.biz.TVResponseXmlParser;
import com.huawei.xs.widget.contacts.db.ContactUtils;

import java.util.ArrayList;

/**
 * The TV's answer to a pending bind request: op code 100 allows it, 101 refuses it. Messages from
 * other numbers, or with no request pending, are ignored.
 */
class TvIncomingReceiver extends BroadcastReceiver {

    final ACT_TVSelect activity;

    TvIncomingReceiver(ACT_TVSelect activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Message msg = (Message) intent.getSerializableExtra("message");
        // The flag is checked first. Once a reply, a timeout or a delivery failure has cleared it,
        // any later message is dropped here.
        if (!activity.bindingInProgress || msg == null || TextUtils.isEmpty(msg.getBody())) {
            return;
        }
        PeerInfo peer = msg.getPeer();
        if (peer == null || !ContactUtils.isSameNumber(peer.getNumber(), activity.number)) {
            return;
        }
        ArrayList paramNames = new ArrayList();
        paramNames.add("Param6");
        TVResponseData data = TVResponseXmlParser.parseResponse(msg.getBody(), paramNames);
        if (data == null) {
            return;
        }
        // Any other op code leaves the flag set, so the wait continues until a 100 or 101 reply or
        // the timeout ends it.
        if ("100".equals(data.getOpCode())) {
            activity.bindingInProgress = false;
            activity.showAllowDialog();
        } else if ("101".equals(data.getOpCode())) {
            activity.bindingInProgress = false;
            activity.showRefuseDialog();
        }
    }
}
