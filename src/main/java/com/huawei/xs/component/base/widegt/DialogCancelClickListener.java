/*
 * Click listener that dismisses the given XSPAlertDialog; XSPAlertDialog installs it on any button
 * that is given no listener of its own.
 */
package com.huawei.xs.component.base.widegt;

import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
    
    final XSPAlertDialog dialog;
    
    DialogCancelClickListener(final XSPAlertDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View v) {
        this.dialog.dismiss();
    }
}
