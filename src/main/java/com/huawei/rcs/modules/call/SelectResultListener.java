/*
 * Stateless callback that passes the given intent back as result -1 (RESULT_OK) and finishes
 * whichever activity it receives, logging at error level.
 */
package com.huawei.rcs.modules.call;

import android.app.Activity;
import android.content.Intent;

import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.base.frame.ClickResult;

class SelectResultListener implements ClickResult {
    @Override
    public void onResult(Activity activity, Intent intent) {
        activity.setResult(-1, intent);
        LogApi.e("ACT_CallVideoCall", "selectResult:: finish()");
        activity.finish();
    }
}
