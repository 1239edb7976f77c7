/*
 * Retry button of the rebind dialog from RemoteCallResultListener. It rebinds the select screen's
 * tvContact, shows the waiting tip and closes the dialog.
 */
package com.huawei.rcs.modules.assist;

import android.view.View;

import com.lorvetix.vtalk.R;

class RebindClickListener implements View.OnClickListener
{
    final RemoteCallResultListener owner;
    
    RebindClickListener(RemoteCallResultListener owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View view)
    {
        // 重新绑定联系人
        AssistManager.getInstance().rebindSelectedNumber(
            owner.owner.tvContact);
        // 设置提示绑定
        owner.owner.tipsBarController.showTipsProgress(
            R.string.str_contact_sendvcard_wait_permission);
        // 关闭对话框
        owner.alertDialog.dismiss();
    }
}
