/*
 * Click handler that starts a call to the account returned by MwiHelper.getMwiAccount, wrapped in
 * a CallEntity of type 101 and launched from the activity's stored context.
 */
package com.huawei.rcs.modules.call;

import android.view.View;

import com.huawei.rcs.modules.call.biz.CallEntity;
import com.huawei.rcs.modules.call.biz.CallLauncher;
import com.huawei.rcs.modules.call.biz.MwiHelper;

class MwiActionClickListener implements View.OnClickListener {
    final ACT_CallMwi callMwi;

    MwiActionClickListener(ACT_CallMwi mwi) {
        this.callMwi = mwi;
    }

    @Override
    public void onClick(View view) {
        CallLauncher.startCallActivity(this.callMwi.mContext, new CallEntity(MwiHelper.getMwiAccount(), 101));
    }
}
