package com.huawei.rcs.modules.contacts;

import android.view.View;

/**
 * Cancel of the bind menu and of the unbind question: closes whichever is open.
 */
class LookAfterFamiliesCancelListener implements View.OnClickListener {

    final ACT_LookAfterMyFamilies activity;

    LookAfterFamiliesCancelListener(ACT_LookAfterMyFamilies activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
        }
        if (activity.alertDialog != null && activity.alertDialog.isShowing()) {
            activity.alertDialog.dismiss();
        }
    }
}
