/*
 * Handler for the host's refresh loop: message 0 calls loopRefreshQos again while the qos popup is
 * showing.
 */
package com.huawei.rcs.modules.call;

import android.os.Handler;
import android.os.Message;

class TopInfoHandler extends Handler {
    final FRA_CallTopInfo host;

    TopInfoHandler(FRA_CallTopInfo host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg){
        switch (msg.what) {
            case 0:
                // Keep refreshing only while the popup is visible
                if(host.qosLayout.popupWindow.isShowing()){
                    host.loopRefreshQos();
                }else{
                    // Once the popup is closed, pending 0 messages are removed so the loop stops;
                    // other message codes are ignored.
                    host.qosHandler.removeMessages(msg.what);
                }
                break;
        }
    }
}
