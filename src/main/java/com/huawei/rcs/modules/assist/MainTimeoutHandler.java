/*
 * Handles the timeout message for FRA_AssistMain. Message 0 unregisters the fragment's message
 * receiver and shows the portrait timeout error tip; other codes are ignored.
 */
package com.huawei.rcs.modules.assist;

import android.os.Handler;
import android.os.Message;

import com.lorvetix.vtalk.R;

class MainTimeoutHandler implements Handler.Callback
{
    final FRA_AssistMain owner;
    
    MainTimeoutHandler(FRA_AssistMain owner)
    {
       this.owner = owner;
    }
    
    @Override
    public boolean handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 0:
                // 取消对消息的监听
                owner.unregisterMessageReceiver();
                // 设置头像超时失败
                owner.tipsBarController
                        .showErrorTipsBar(R.string.str_set_tv_portrait_failed_time_out);
                break;
            default:break;
        }
        // Returning false lets the Handler's own handleMessage run as well, per Android's
        // Handler.Callback contract.
        return false;
    }  
}
