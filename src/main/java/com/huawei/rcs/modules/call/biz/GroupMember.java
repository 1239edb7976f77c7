package com.huawei.rcs.modules.call.biz;

import android.view.View;

/**
 * The button of the "already calling" dialog: it closes the dialog.
 */
class GroupMember implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        CallLauncher.dismissDialog();
    }
}
