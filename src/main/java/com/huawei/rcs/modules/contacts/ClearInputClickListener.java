/*
 * Click handler that empties the inputEdit field of the ACT_ManualInputBase activity it holds by
 * setting empty text.
 */
package com.huawei.rcs.modules.contacts;

import android.view.View;

class ClearInputClickListener implements View.OnClickListener {

    final ACT_ManualInputBase activity;

    ClearInputClickListener(ACT_ManualInputBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.inputEdit.setText("");
    }
}
