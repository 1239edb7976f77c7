/*
 * Reports remote-call results on FRA_AssistContactSelect. Each callback first re-enables the
 * screen's buttons, then picks a tip or dialog from the code it receives. Result 201 opens a
 * two-button dialog whose retry action, RebindClickListener, rebinds the contact. Results 404 and
 * 403 also cancel the pending send-contacts request.
 */
package com.huawei.rcs.modules.assist;

import android.view.View;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.assist.biz.AssistCallEventObserver;
import com.huawei.xs.component.base.widegt.DialogDismissClickListener;
import com.huawei.xs.component.base.widegt.XSPAlertDialog;
import com.lorvetix.vtalk.R;

class RemoteCallResultListener extends AssistCallEventObserver
{
    final FRA_AssistContactSelect owner;
    
    RemoteCallResultListener(FRA_AssistContactSelect owner)
    {
        this.owner = owner;
    }
    
    /** 提示dialog */
    XSPAlertDialog alertDialog;
    
    /**
     * Created once per listener and shared by every rebind dialog. It reads alertDialog when
     * clicked, so it dismisses the most recently created dialog.
     */
    final private View.OnClickListener retryClickListener = new RebindClickListener(this);
    
    // 远程协助操作超时回调，opCode为超时的命令
    @Override
    protected void onOperateTimeout(String opCode)
    {
        // Buttons come back for any opCode, but only "30" shows the failure tip; other timeouts
        // stay silent.
        owner.setClickEnabled(true);
        // 发送请求超时，提示用户
        if ("30".equals(opCode))
        {
            LogApi.i("APP_Assist", "Remote Call TimeOut ");
            owner.tipsBarController.showTipsBar(
                R.drawable.common_tips_error_icon,
                R.string.str_tv_assist_remote_call_failed_tips,
                R.color.rcs_red, 0,
                R.color.rcs_red, true, 0);
        }
    }
    
    // 远程协助拨打电话结果回调，operateResult为电视返回的结果码
    @Override
    protected void onRemoteCallOutgoing(String operateResult)
    {
        // Handled results are 701, 201, 702, 404 and 403. Any other value only re-enables the
        // buttons.
        owner.setClickEnabled(true);
        if ("701".equals(operateResult))
        {
            // 701 is only logged; no tip is shown.
            LogApi.i("APP_Assist", "Remote Call success ");
        }
        else if ("201".equals(operateResult))
        {
            LogApi.i("APP_Assist",
                "Remote Call success, but TV losted bind");
            String title = owner.getString(R.string.str_base_title_kindle_reminder);
            String content = owner.getString(R.string.str_vcard_has_sent_losted_bind);
            String retry = owner.getString(
                R.string.str_bind_families_note_btn_rebind);
            String cancelStr = owner.getString(R.string.str_base_action_cancel);
            // 重新绑定提示框
            alertDialog = new XSPAlertDialog(owner.getActivity());
            alertDialog.setCanceledOnTouchOutside(false);
            // 显示重新绑定提示
            alertDialog.showTwoButtonDialog(title, content,
                cancelStr, new DialogDismissClickListener(alertDialog),
                retry, retryClickListener, true);
        }
        else if ("702".equals(operateResult))
        {
            LogApi.i("APP_Assist", "Remote Call failed, TV is busy");
            owner.tipsBarController.showTipsBar(
                R.drawable.common_tips_error_icon,
                R.string.str_tv_assist_remote_call_busy_tips,
                R.color.rcs_red, 0,
                R.color.rcs_red, true, 0);
        }
        else if ("404".equals(operateResult))
        {
            LogApi.i("APP_Assist",
                "Remote Call failed, phone has been blacklisted");
            // 取消请求
            AssistManager.getInstance().getTvSendContactsHelper().cancelRequest();
            // 提示已被拉黑
            owner.tipsBarController.showTipsBar(
                R.drawable.common_tips_error_icon,
                R.string.str_request_failed_blacklisted, R.color.rcs_red,
                0, 0, true, 0);
        }
        else if ("403".equals(operateResult))
        {
            LogApi.i("APP_Assist",
                "Remote Call failed, TV refused");
            // 取消请求
            AssistManager.getInstance().getTvSendContactsHelper().cancelRequest();
            // 设置绑定被拒绝
            owner.tipsBarController.showTipsBar(
                R.drawable.common_tips_error_icon,
                R.string.str_permission_refuse_content, R.color.rcs_red,
                0, 0, true, 0);
        }
    }
}
