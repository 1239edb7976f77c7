/*
 * Opens ACT_LookAfterTVSelect with select type 1 so a TV contact can be picked, then closes the
 * bind menu.
 */
package com.huawei.rcs.modules.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Binds a TV picked from the contacts, then closes the menu.
 */
class LookAfterFamiliesSelectTvListener implements View.OnClickListener {

    final ACT_LookAfterMyFamilies activity;

    LookAfterFamiliesSelectTvListener(ACT_LookAfterMyFamilies activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ACT_LookAfterTVSelect.class);
        Bundle bundle = new Bundle();
        bundle.putInt("com.huawei.rcs.modules.contacts.SELECT_DATAS_TYPE", 1);
        intent.putExtra("com.huawei.rcs.modules.contacts.EXTRA_TV ", bundle);
        // With SINGLE_TOP, a select screen already on top of the stack gets the intent instead of
        // a new copy being started.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.popupWindow.dismiss();
    }
}
