/*
 * Turns bind lifecycle events from the assist binding flow into UI updates on the binding manager
 * screen. Every callback reads shared state straight from the manager it was built with. The
 * manager's resumed flag decides whether a tip bar is shown or dismissed. Its bound-TV list is
 * rebuilt from AssistManager before refreshBindings redraws it. Success and unbind rebuild the
 * list, while progress, refusal and timeout only change the tip bar.
 */
package com.huawei.rcs.modules.assist;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.assist.biz.AssistBindEventObserver;
import com.lorvetix.vtalk.R;

class BindEventObserver extends AssistBindEventObserver {

    final ACT_AssistBindingManager manager;

    BindEventObserver(ACT_AssistBindingManager manager) {
        this.manager = manager;
    }

    @Override
    protected void onBindProgress() {
        LogApi.i("APP_Assist", "ACT_AssistBindingManager bindEventObserver onBindProgress, isResumed="
                + this.manager.isResumed);
        // The waiting tip appears only while the screen is resumed; unlike the other callbacks,
        // nothing is dismissed otherwise.
        if (this.manager.isResumed) {
            this.manager.tipsBarController.showTipsProgress(R.string.str_contact_sendvcard_wait_permission);
        }
    }

    @Override
    protected void onBindRefused(String status) {
        LogApi.i("APP_Assist", "ACT_AssistBindingManager bindEventObserver onBindRefused, isResumed="
                + this.manager.isResumed);
        if (this.manager.isResumed) {
            int strIds = R.string.str_permission_refuse_content;
            // Status "608" picks the limit message instead of the generic refusal text. Any other
            // status, including null, keeps the generic one, because equals is called on the
            // literal.
            if("608".equals(status)) {
                strIds = R.string.str_permission_refuse_limit;
            }
            this.manager.tipsBarController.showTipsBar(R.drawable.common_tips_error_icon,
                    strIds, R.color.rcs_red, 0, R.color.rcs_red, true, 0);
        } else {
            // When the screen is not resumed, any leftover tip is dismissed instead of a new one
            // being shown.
            this.manager.tipsBarController.dismiss();
        }
    }

    @Override
    protected void onBindSuccess() {
        LogApi.i("APP_Assist", "ACT_AssistBindingManager bindEventObserver onBindSuccess, isResumed="
                + this.manager.isResumed);

        // The list is cleared and refilled from AssistManager before refreshing, whether or not
        // the screen is resumed, so it is current when the user comes back.
        this.manager.boundTvs.clear();
        this.manager.boundTvs.addAll(AssistManager.getInstance().getBindTvList());
        this.manager.refreshBindings();

        if (this.manager.isResumed) {
            this.manager.tipsBarController
                    .showTipsBar(R.drawable.common_tips_complete, R.string.str_bind_families_bind_completed,
                            R.color.rcs_dark_gray, 0, R.color.rcs_dark_gray, true, 0);
        } else {
            this.manager.tipsBarController.dismiss();
        }

    }

    @Override
    protected void onUnbind(String tvNumber) {
        LogApi.i("APP_Assist", "ACT_AssistBindingManager bindEventObserver onBindUnbind, tvNumber=" + tvNumber);

        this.manager.boundTvs.clear();
        this.manager.boundTvs.addAll(AssistManager.getInstance().getBindTvList());
        this.manager.refreshBindings();
    }

    @Override
    protected void onBindTimeout() {
        LogApi.i("APP_Assist", "ACT_AssistBindingManager bindEventObserver onBindTimeOut, isResumed="
                + this.manager.isResumed);

        if (this.manager.isResumed) {
            this.manager.tipsBarController.showTipsBar(R.drawable.common_tips_error_icon, R.string.str_request_timeout,
                    R.color.rcs_red, 0, R.color.rcs_red, true, 0);
        } else {
            this.manager.tipsBarController.dismiss();
        }
    }

}
