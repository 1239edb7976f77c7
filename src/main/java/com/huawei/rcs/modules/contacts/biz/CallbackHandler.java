/*
 * Android Handler that, on its looper thread, calls the owning TVBindHelper's onRequestDone for
 * messages whose what is -1 and ignores every other code.
 */
package com.huawei.rcs.modules.contacts.biz;

import android.os.Handler;
import android.os.Message;

/** 
 * oper call back
 */
class CallbackHandler extends Handler {

    final TVBindHelper owner;
    CallbackHandler(TVBindHelper helper){
        owner = helper;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -1:
                owner.onRequestDone();
                break;
            default:
                break;
        }
    }

}
