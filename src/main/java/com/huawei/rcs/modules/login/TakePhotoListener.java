package com.huawei.rcs.modules.login;

import android.view.View;

/**
 * Takes the portrait with the camera; the picture comes back under request code 1.
 */
class TakePhotoListener implements View.OnClickListener {
    final ACT_Register activity;

    TakePhotoListener(ACT_Register activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.photoPopup.dismiss();
        activity.imageSelector.takePhoto2(1);
    }
}
