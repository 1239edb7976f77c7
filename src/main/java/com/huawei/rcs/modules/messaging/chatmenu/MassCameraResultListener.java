/*
 * Receives the camera result for MenuFuncMassCameraPhoto and passes the returned Intent to its
 * handleCameraResult.
 */
package com.huawei.rcs.modules.messaging.chatmenu;

import android.app.Activity;
import android.content.Intent;

import com.huawei.xs.widget.base.frame.ActivityResultListener;

/**
 * A photo taken for the mass message is sent.
 */
class MassCameraResultListener implements ActivityResultListener {
    private final MenuFuncMassCameraPhoto menuFunc;

    MassCameraResultListener(MenuFuncMassCameraPhoto menuFunc) {
        this.menuFunc = menuFunc;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK goes on. A cancelled capture is dropped, and the request code is not
        // checked.
        if (resultCode == Activity.RESULT_OK) {
            menuFunc.handleCameraResult(data);
        }
    }
}
