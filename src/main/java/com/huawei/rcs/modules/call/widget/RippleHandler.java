package com.huawei.rcs.modules.call.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Message 2 starts the second ring of the ripple and 3 the third, while the view is shown.
 */
class RippleHandler extends Handler {
    final XSPCallAnimationRippleView view;

    RippleHandler(XSPCallAnimationRippleView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (msg.what == 2) {
            view.layer2.startAnimation(view.rippleAnimation2);
        } else if (msg.what == 3) {
            view.layer3.startAnimation(view.rippleAnimation3);
        }
    }
}
