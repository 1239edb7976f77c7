/*
 * Dismisses ACT_Register's photoPopup when clicked and does nothing else.
 */
package com.huawei.rcs.modules.login;

import android.view.View;

class CancelPhotoListener implements View.OnClickListener {
    final ACT_Register activity;

    CancelPhotoListener(ACT_Register activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.photoPopup.dismiss();
    }
}
