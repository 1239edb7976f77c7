/*
 * Receives the result of the file chooser started by MenuFuncFile and passes the returned Intent
 * to its handleShareResult.
 */
package com.huawei.rcs.modules.messaging.chatmenu;

import android.app.Activity;
import android.content.Intent;

import com.huawei.xs.widget.base.frame.ActivityResultListener;

/**
 * A picked file is checked and offered for sending.
 */
class FileChooserResultListener implements ActivityResultListener {
    private final MenuFuncFile menuFunc;

    FileChooserResultListener(MenuFuncFile menuFunc) {
        this.menuFunc = menuFunc;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick does nothing, and the request code is not checked.
        if (resultCode == Activity.RESULT_OK) {
            menuFunc.handleShareResult(data);
        }
    }
}
