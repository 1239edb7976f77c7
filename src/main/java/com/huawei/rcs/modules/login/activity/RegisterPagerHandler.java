/*
 * Delivers countdown ticks for ACT_MainRegisterOrResetPager1: message 1001 calls the page's
 * urlSuffix, which schedules the next tick; any other message is ignored.
 */
package com.huawei.rcs.modules.login.activity;

import android.os.Handler;
import android.os.Message;

class RegisterPagerHandler extends Handler {
    
    /**
     * 当前实例类：ACT_MainRegisterOrResetPager1 <br>
     */
    final ACT_MainRegisterOrResetPager1 pager;
    
    RegisterPagerHandler(ACT_MainRegisterOrResetPager1 p) {
        // The no-argument constructor binds the handler to the creating thread's looper.
        super();
        pager = p;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001: // 倒计时刷新
                pager.urlSuffix();
                break;
            default:
                break;
        }
    }
    
}
