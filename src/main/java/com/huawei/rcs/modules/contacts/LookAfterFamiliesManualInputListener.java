package com.huawei.rcs.modules.contacts;

import android.content.Intent;
import android.view.View;

/**
 * Binds a TV whose name and number are typed in, then closes the menu.
 */
class LookAfterFamiliesManualInputListener implements View.OnClickListener {

    final ACT_LookAfterMyFamilies activity;

    LookAfterFamiliesManualInputListener(ACT_LookAfterMyFamilies activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ACT_LookAfterFamilyInfo.class);
        intent.putExtra("key_mode", 1);
        activity.startActivity(intent);
        activity.popupWindow.dismiss();
    }
}
