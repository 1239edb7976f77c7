/*
 * Cancel button handler for the photo picker popup; it only dismisses the popup through the
 * activity.
 */
package com.huawei.rcs.modules.main.activity;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ACT_SetPhotoPager pager;

    CancelClickListener(ACT_SetPhotoPager activityParam) {
        this.pager = activityParam;
    }

    @Override
    public void onClick(View v) {
        this.pager.dismissPickerPopup();
    }
}
