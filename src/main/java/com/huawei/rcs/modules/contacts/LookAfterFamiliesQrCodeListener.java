package com.huawei.rcs.modules.contacts;

import android.content.Intent;
import android.view.View;

/**
 * Binds by scanning the TV's QR code, then closes the menu.
 */
class LookAfterFamiliesQrCodeListener implements View.OnClickListener {

    final ACT_LookAfterMyFamilies activity;

    LookAfterFamiliesQrCodeListener(ACT_LookAfterMyFamilies activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ACT_LookAfterQRCodeCapture.class));
        activity.popupWindow.dismiss();
    }
}
