/*
 * Receives the gallery pick started by MenuFuncMassSendPhoto and passes the returned Intent to its
 * handlePhotoResult, which sends the picture.
 */
package com.huawei.rcs.modules.messaging.chatmenu;

import android.app.Activity;
import android.content.Intent;

import com.huawei.xs.widget.base.frame.ActivityResultListener;

/**
 * A picture picked for the mass message is sent.
 */
class MassPhotoResultListener implements ActivityResultListener {
    private final MenuFuncMassSendPhoto menuFunc;

    MassPhotoResultListener(MenuFuncMassSendPhoto menuFunc) {
        this.menuFunc = menuFunc;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled pick, is ignored.
        if (resultCode == Activity.RESULT_OK) {
            menuFunc.handlePhotoResult(data);
        }
    }
}
