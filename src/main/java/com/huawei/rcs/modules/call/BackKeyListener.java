/*
 * Closes the look-after screen when the back key is pressed while its dialog is up.
 */
package com.huawei.rcs.modules.call;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final ACT_CallLookAfter callLookAfter;

    BackKeyListener(ACT_CallLookAfter lookAfter) {
        this.callLookAfter = lookAfter;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Key code 4 is Android's back key. Only the first event of a press (repeat count 0) acts,
        // and nothing happens while alertDialog is null.
        if (4 == keyCode && event.getRepeatCount() == 0 && this.callLookAfter.alertDialog != null) {
            this.callLookAfter.alertDialog.dismiss();
            this.callLookAfter.finish();
        }

        // Returning false leaves the key unconsumed, so the dialog's default handling still runs.
        return false;
    }
}
