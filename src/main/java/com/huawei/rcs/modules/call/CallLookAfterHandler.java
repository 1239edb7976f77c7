/*
 * Runs posted or delayed actions for the look-after call screen on the handler's thread. Message
 * 1001 toggles the controls, 1002 closes the screen, and any other what is ignored.
 */
package com.huawei.rcs.modules.call;

import android.os.Handler;
import android.os.Message;

class CallLookAfterHandler extends Handler {
    final ACT_CallLookAfter callLookAfter;

    CallLookAfterHandler(ACT_CallLookAfter lookAfter) {
        this.callLookAfter = lookAfter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 1001:
                this.callLookAfter.toggleControls();
                break;
            case 1002:
                // Skipped when the activity is already finishing, so a screen that is already
                // closing is not dismissed or finished again.
                if (!this.callLookAfter.isFinishing()) {
                    if (this.callLookAfter.alertDialog != null) {
                        this.callLookAfter.alertDialog.dismiss();
                    }

                    this.callLookAfter.finish();
                }
                break;
            default:
                break;
        }

    }
}
