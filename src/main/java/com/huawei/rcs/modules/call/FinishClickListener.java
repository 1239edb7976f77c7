/*
 * Click handler that simply finishes the look-after call activity, without touching any dialog or
 * setting a result.
 */
package com.huawei.rcs.modules.call;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ACT_CallLookAfter callLookAfter;

    FinishClickListener(ACT_CallLookAfter lookAfter) {
        this.callLookAfter = lookAfter;
    }

    @Override
    public void onClick(View view) {
        this.callLookAfter.finish();
    }
}
