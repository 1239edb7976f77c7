/*
 * Handles keys on the call dialogs: the back key dismisses the dialog, clears the shared
 * CallLauncher.dialog reference and consumes the event, and other keys pass through.
 */
package com.huawei.rcs.modules.call.biz;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CallDialogKeyListener implements DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean ret = false;
        if(KeyEvent.KEYCODE_BACK == keyCode)
        {
            dialog.dismiss();
            CallLauncher.dialog = null;
            ret = true;
        }
        return ret;
    }

}
