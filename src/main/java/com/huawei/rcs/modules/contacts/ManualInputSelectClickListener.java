/*
 * Click handler that calls toggleMark on the ACT_ManualInputMultiSelect activity it holds on every
 * click of its view.
 */
package com.huawei.rcs.modules.contacts;

import android.view.View;

class ManualInputSelectClickListener implements View.OnClickListener {

    final ACT_ManualInputMultiSelect activity;

    ManualInputSelectClickListener(ACT_ManualInputMultiSelect activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        activity.toggleMark();
    }

}
