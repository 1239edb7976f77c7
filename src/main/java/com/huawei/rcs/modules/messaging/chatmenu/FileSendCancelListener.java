/*
 * Dismisses the MenuFuncFile warning dialog without sending, and leaves the chosen file name as it
 * was.
 */
package com.huawei.rcs.modules.messaging.chatmenu;

import android.view.View;

/**
 * The file is not sent.
 */
class FileSendCancelListener implements View.OnClickListener {
    private final MenuFuncFile menuFunc;

    FileSendCancelListener(MenuFuncFile menuFunc) {
        this.menuFunc = menuFunc;
    }

    @Override
    public void onClick(View v) {
        menuFunc.warnDialog.dismiss();
    }
}
