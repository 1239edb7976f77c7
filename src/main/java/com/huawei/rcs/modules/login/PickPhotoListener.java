package com.huawei.rcs.modules.login;

import android.view.View;

/**
 * Picks the portrait from the album; the picture comes back under request code 3.
 */
class PickPhotoListener implements View.OnClickListener {
    final ACT_Register activity;

    PickPhotoListener(ACT_Register activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.photoPopup.dismiss();
        activity.imageSelector.pickImage(3);
    }
}
