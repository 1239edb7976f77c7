package com.huawei.xs.component.base.widegt;

import android.view.View;

public class DialogDismissClickListener implements View.OnClickListener {
    private final XSPAlertDialog dialog;
    
    /**
     * @param dialog the dialog to dismiss on click, may be null
     */
    public DialogDismissClickListener(XSPAlertDialog dialog) {
        this.dialog = dialog;
    }
    
    /**
     * dismiss dialog
     */
    @Override
    public void onClick(View v) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
