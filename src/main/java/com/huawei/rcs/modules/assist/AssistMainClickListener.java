/*
 * Click listener whose only job is to close the assist fragment's popup, whatever view was
 * clicked.
 */
package com.huawei.rcs.modules.assist;

import android.view.View;

class AssistMainClickListener implements View.OnClickListener {

    final FRA_AssistMain assistMain;

    AssistMainClickListener(FRA_AssistMain main) {
        assistMain = main;
    }

    @Override
    public void onClick(View v) {
        // 收起PopUp
        assistMain.dismissPopup();
    }
}
