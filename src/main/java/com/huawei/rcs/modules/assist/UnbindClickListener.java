/*
 * Confirm action of the unbind dialog for one bound number, fixed when the listener is built.
 */
package com.huawei.rcs.modules.assist;

import android.view.View;

class UnbindClickListener implements View.OnClickListener {

    final ACT_AssistBindingManager manager;

    private final String phoneNumber;

    public UnbindClickListener(ACT_AssistBindingManager manager, String phoneNumber) {
        this.manager = manager;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed first, then AssistManager removes the number with its flag set
        // to true.
        this.manager.unbindDialog.dismiss();
        AssistManager.getInstance().removeSelectedNumber(this.phoneNumber, true);
    }
}
