/*
 * Click handler that closes the binding manager's unbind dialog; the null check makes it a no-op
 * when no dialog has been created yet.
 */
package com.huawei.rcs.modules.assist;

import android.view.View;

class BindManagerClickListener implements View.OnClickListener {

    final ACT_AssistBindingManager manager;

    BindManagerClickListener(ACT_AssistBindingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        if (this.manager.unbindDialog != null) {
            this.manager.unbindDialog.dismiss();
        }
    }
}
