/*
 * Click result that returns the given data to the caller with RESULT_OK and then closes the
 * activity.
 */
package com.huawei.rcs.modules.call;

import android.app.Activity;
import android.content.Intent;

import com.huawei.xs.widget.base.frame.ClickResult;

class CallResultFinisher implements ClickResult {
    CallResultFinisher() {
    }

    @Override
    public void onResult(Activity activity, Intent data) {
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
