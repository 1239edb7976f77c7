/*
 * Reflects TV binding state on FRA_AssistContactSelect through the hooks of
 * AssistBindEventObserver. During a bind, the screen's buttons are disabled and a waiting tip
 * shows. Refusal, success or timeout re-enables the buttons and shows a result tip. Unbinding is
 * only logged.
 */
package com.huawei.rcs.modules.assist;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.assist.biz.AssistBindEventObserver;
import com.lorvetix.vtalk.R;

class ContactSelectBindListener extends AssistBindEventObserver
{
    ContactSelectBindListener(FRA_AssistContactSelect owner)
    {
        this.owner = owner;
    }
    
    final FRA_AssistContactSelect owner;
    
    // 绑定进行中
    @Override
    protected void onBindProgress()
    {
        LogApi.i("APP_Assist",
            "FRA_AssistContactSelect onBindProgress");
        // 设置所有按钮为不可点击状态
        owner.setClickEnabled(false);
        owner.tipsBarController.showTipsProgress(
            R.string.str_contact_sendvcard_wait_permission);
    }
    
    // 电视拒绝绑定
    @Override
    protected void onBindRefused(String reason)
    {
        LogApi.i("APP_Assist",
            "FRA_AssistContactSelect onBindRefused");
        // 设置所有按钮为可点击状态
        owner.setClickEnabled(true);
        // Reason "608" selects the limit message. Any other reason, including null, selects the
        // general refusal message.
        int refuseId = "608".equals(reason) ?
                R.string.str_permission_refuse_limit :
                    R.string.str_permission_refuse_content;
        // 设置Tips为权限拒绝的
        owner.tipsBarController.showTipsBar(
            R.drawable.common_tips_error_icon, refuseId,
            R.color.rcs_red, 0,
            R.color.rcs_red, true, 0); 
    }
    
    // 绑定成功
    @Override
    protected void onBindSuccess()
    {
        LogApi.i("APP_Assist",
            "FRA_AssistContactSelect onBindSuccess");
        // 设置所有按钮为可点击状态
        owner.setClickEnabled(true);
        owner.tipsBarController.showTipsBar(
            R.drawable.common_tips_complete, 
            R.string.str_bind_families_bind_completed,
            R.color.rcs_dark_gray, 
            0, 
            R.color.rcs_dark_gray, true, 0);
    }
    
    // 解绑回调
    @Override
    protected void onUnbind(String tvNumber)
    {
        // Only logged; the select screen does not change on unbind.
        LogApi.i("APP_Assist",
            "FRA_AssistContactSelect onBindUnbind, tvNumber=" + tvNumber);
    }
    
    // 绑定超时
    @Override
    protected void onBindTimeout()
    {
        // Re-enabling here undoes the disable done in onBindProgress, as in refusal and success.
        LogApi.i("APP_Assist",
            "FRA_AssistContactSelect onBindTimeOut");
        // 设置所有按钮为可点击状态
        owner.setClickEnabled(true);
        // 设置重绑定失败
        owner.tipsBarController.showTipsBar(
            R.drawable.common_tips_error_icon,
            R.string.str_request_timeout,
            R.color.rcs_red, 0,
            R.color.rcs_red, true, 0);
    }
}
