/*
 * Runs show and dismiss requests for the call tips popup on the handler's thread, chosen by the
 * message code.
 */
package com.huawei.rcs.modules.call.widget;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.huawei.rcs.log.LogApi;

class CallTipsHandler extends Handler {
    final XSPCallTipsWindow tipsWindow;

    CallTipsHandler(XSPCallTipsWindow call_location) {
        this.tipsWindow = call_location;
    }

    @Override
    public void handleMessage(Message msg) {
        LogApi.d("CALL_TIP", "call tips handler msg " + msg.what);
        switch (msg.what) {
        // Code 1 shows the popup anchored to the View in obj, using offsets from the data bundle.
        // arg1 picks drop-down or absolute placement, and any other arg1 shows nothing.
        case 1:
            if (msg.obj != null && msg.obj instanceof View) {
                // The shown state is recorded before showing, even when arg1 matches neither
                // placement type.
                tipsWindow.shownState = tipsWindow.state;
                View anchor = (View) msg.obj;
                Bundle b = msg.getData();
                int x = b.getInt("KEY_X");
                int y = b.getInt("KEY_Y");
                if (msg.arg1 == XSPCallTipsWindow.TYPE_DROP_DOWN) {
                    tipsWindow.showAsDropDown(anchor, x, y);
                } else if (msg.arg1 == XSPCallTipsWindow.TYPE_LOCATION) {
                    int gravity = b.getInt("KEY_GRAVITY");
                    tipsWindow.showAtLocation(anchor, gravity, x, y);
                }
            }
            break;
        // Code 2 stops the icon animation and dismisses without notifying the callback.
        case 2:
            tipsWindow.iconView.clearAnimation();
            tipsWindow.dismiss();
            break;
        // Code 0 dismisses the same way and then notifies the callback, if one is set.
        case 0:
            tipsWindow.iconView.clearAnimation();
            tipsWindow.dismiss();
            if (tipsWindow.callback != null) {
                tipsWindow.callback.onTipsDismissed();
            }
            break;
        }
    }
}
