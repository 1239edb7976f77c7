package com.huawei.rcs.modules.contacts;

import android.app.Activity;
import android.content.Intent;

import com.huawei.xs.widget.base.frame.ClickResult;

/**
 * Closes the screen a TV selection result came from.
 */
class TvFrameCallback implements ClickResult {

    @Override
    public void onResult(Activity activity, Intent data) {
        activity.finish();
    }
}
