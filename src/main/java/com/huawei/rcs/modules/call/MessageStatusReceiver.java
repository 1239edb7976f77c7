/*
 * Watches incoming message broadcasts during a look-after call and ends the call when the peer
 * sends a matching response. A message counts only if its sender matches the controller's second
 * number and its body parses, with Param6 requested, to opCode "0" and cmdType "104". The screen
 * then marks a dialog as shown, stops the bottom fragment, terminates the session and picks a
 * dialog from Param6.
 */
package com.huawei.rcs.modules.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.common.PeerInfo;
import com.huawei.rcs.message.Message;
import com.huawei.rcs.modules.contacts.biz.TVResponseData;
import com.huawei.rcs.modules.contacts.biz.TVResponseXmlParser;
import com.huawei.xs.widget.contacts.db.ContactUtils;

import java.util.ArrayList;

class MessageStatusReceiver extends BroadcastReceiver {
    final ACT_CallLookAfter callLookAfter;

    MessageStatusReceiver(ACT_CallLookAfter lookAfter) {
        this.callLookAfter = lookAfter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Message message = (Message)intent.getSerializableExtra("message");
        if (message != null) {
            PeerInfo peer = message.getPeer();
            if (peer != null) {
                String number = peer.getNumber();
                // Messages from any other number, or messages that arrive before callController is
                // set, are ignored.
                if (this.callLookAfter.callController != null && ContactUtils.isSameNumber(number, this.callLookAfter.callController.getNumber2())) {
                    String body = message.getBody();
                    if (!TextUtils.isEmpty(body)) {
                        ArrayList paramNames = new ArrayList();
                        paramNames.add("Param6");
                        TVResponseData response = TVResponseXmlParser.parseResponse(body, paramNames);
                        // parseResponse may return null, which is treated like a response that
                        // does not match.
                        if (response != null && !TextUtils.isEmpty(response.getOpCode()) && "0".equals(response.getOpCode()) && "104".equals(response.getCmdType())) {
                            // These steps run before the Param6 check, so a Param6 other than 603
                            // to 606 still ends the call but shows no dialog.
                            this.callLookAfter.dialogShown = true;
                            this.callLookAfter.bottomFragment.stop();
                            CallSession session = this.callLookAfter.callController.getCallSession();
                            // If the session is already gone, only the screen state changes.
                            if (session != null) {
                                session.terminate();
                            }

                            String reason = response.getParam("Param6");
                            if ("603".equals(reason)) {
                                this.callLookAfter.showLostBindingDialog();
                            } else if ("604".equals(reason)) {
                                this.callLookAfter.showPrivateModeDialog();
                            } else if ("605".equals(reason)) {
                                this.callLookAfter.showOnUpdateDialog();
                            } else if ("606".equals(reason)) {
                                this.callLookAfter.showNoCameraAlert();
                            }
                        }
                    }
                }
            }
        }

    }
}
