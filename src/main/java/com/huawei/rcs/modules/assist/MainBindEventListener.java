/*
 * Updates FRA_AssistMain for bind events only while the fragment is resumed. It then shows a
 * progress, refusal, success or timeout tip and refreshes the contact list on refusal, success and
 * unbind. When not resumed, refusal, success and timeout dismiss the tip bar instead, while
 * progress and unbind do nothing. isResumed is read once per callback and logged with it.
 */
package com.huawei.rcs.modules.assist;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.assist.biz.AssistBindEventObserver;
import com.lorvetix.vtalk.R;

class MainBindEventListener extends AssistBindEventObserver
{
    final FRA_AssistMain owner;
    
    MainBindEventListener(FRA_AssistMain owner)
    {
       this.owner = owner;
    }
    
    // 绑定进行中
    @Override
    protected void onBindProgress()
    {
        // In the background nothing happens, so no progress tip is started.
        boolean isResumed = owner.isResumed();
        LogApi.i("APP_Assist",
            "FRA_AssistMain bindEventObserver onBindProgress, isResumed=" +
                isResumed);
        // 当前Resume状态
        if (isResumed)
        {
            owner.tipsBarController.showTipsProgress(
                R.string.str_contact_sendvcard_wait_permission);
        }
    }
    
    // 电视拒绝绑定
    @Override
    protected void onBindRefused(String reason)
    {
        boolean isResumed = owner.isResumed();
        LogApi.i("APP_Assist",
            "FRA_AssistMain bindEventObserver onBindRefused, isResumed=" +
                isResumed);
        // 当前Resume状态
        if (isResumed)
        {
            // Reason "608" picks the limit message; any other value picks the general refusal
            // text.
            int refuseId = "608".equals(reason) ?
                R.string.str_permission_refuse_limit :
                    R.string.str_permission_refuse_content;
            // 提示绑定被拒绝并刷新绑定列表
            owner.tipsBarController.showTipsBar(
                R.drawable.common_tips_error_icon, refuseId,
                R.color.rcs_red, 0,
                R.color.rcs_red, true, 0);
            owner.refreshContactList();
        }
        else
        {// 不在前台时关闭提示
            // Dismissing clears a progress tip that onBindProgress may have left showing.
            owner.tipsBarController.dismiss();
        }
    }
    
    // 绑定成功，刷新绑定列表
    @Override
    protected void onBindSuccess()
    {
        boolean isResumed = owner.isResumed();
        LogApi.i("APP_Assist",
            "FRA_AssistMain bindEventObserver onBindSuccess, isResumed=" +
                isResumed);
        if (isResumed)
        {
        	owner.tipsBarController.showTipsBar(
        			R.drawable.common_tips_complete, 
        			R.string.str_bind_families_bind_completed,
        			R.color.rcs_dark_gray, 
        			0, 
        			R.color.rcs_dark_gray, true, 0);
            owner.refreshContactList();
        }
        else
        {
            owner.tipsBarController.dismiss();
        }
    }
    
    // 解绑回调
    @Override
    protected void onUnbind(String tvNumber)
    {
        boolean isResumed = owner.isResumed();
        LogApi.i("APP_Assist",
            "FRA_AssistMain bindEventObserver onBindUnbind, tvNumber=" + 
                tvNumber + ", isResumed=" + isResumed);
        // Unbind refreshes the list only in the foreground and never touches the tip bar.
        if (isResumed)
        {
            owner.refreshContactList();
        }
    }
    
    // 绑定超时
    @Override
    protected void onBindTimeout()
    {
        boolean isResumed = owner.isResumed();
        LogApi.i("APP_Assist",
            "FRA_AssistMain bindEventObserver onBindTimeOut, isResumed=" +
                isResumed);
        if (isResumed)
        {
            // 设置重绑定失败
            owner.tipsBarController.showTipsBar(
                R.drawable.common_tips_error_icon,
                R.string.str_request_timeout,
                R.color.rcs_red, 0,
                R.color.rcs_red, true, 0);
        }
        else
        {
            owner.tipsBarController.dismiss();
        }
    }    
}
