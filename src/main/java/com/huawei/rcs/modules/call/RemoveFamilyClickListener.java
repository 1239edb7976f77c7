/*
 * Dialog button handler that acts only while alertDialog is set. It dismisses the dialog, returns
 * result -1 (RESULT_OK) with action action_remove_the_family to the caller, and finishes the
 * look-after screen.
 */
package com.huawei.rcs.modules.call;

import android.content.Intent;
import android.view.View;

class RemoveFamilyClickListener implements View.OnClickListener {
    final ACT_CallLookAfter callLookAfter;

    RemoveFamilyClickListener(ACT_CallLookAfter lookAfter) {
        this.callLookAfter = lookAfter;
    }

    @Override
    public void onClick(View view) {
        if (this.callLookAfter.alertDialog != null) {
            this.callLookAfter.alertDialog.dismiss();
            Intent intent = new Intent();
            intent.setAction("action_remove_the_family");
            this.callLookAfter.setResult(-1, intent);
            this.callLookAfter.finish();
        }
    }
}
