/*
 * Publishes send-contacts outcomes from TvSendContactHelper to the owner's sendEvents.
 * releaseRequest sends a timeout Intent after the superclass releases the request. onSendResult
 * sends the result and reason. Both publish nothing while sendEvents is null, before
 * AssistManager.onCreate.
 */
package com.huawei.rcs.modules.assist;

import android.content.Intent;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.assist.biz.TvSendContactHelper;

class TvSendContactsListener extends TvSendContactHelper
{
    final AssistManager owner;
    
    TvSendContactsListener(AssistManager owner)
    {
        this.owner = owner;
    }
    
    @Override
    protected void releaseRequest()
    {
        super.releaseRequest();
        LogApi.i("APP_Assist",
            "APP_Assist mTvSendContactsHelper onSendTimeOut");
        if (owner.sendEvents != null)
        {
            // 通知观察者
            owner.sendEvents.setChanged();
            // 通知观察者发送联系人超时
            Intent event = new Intent("action_send_event_timeout");
            owner.sendEvents.notifyObservers(event);
        }
    }
    
    @Override
    protected void onSendResult(String result, String reason)
    {
        LogApi.i("APP_Assist",
            "APP_Assist mTvSendContactsHelper onSendResult, result=" + result);
        if (owner.sendEvents != null)
        {
            // 通知观察者
            Intent event = new Intent("action_send_contacts_result");
            // Result and reason are forwarded unchanged under their keys; reason may be whatever
            // the helper passed, including null.
            event.putExtra("key_send_contacts_result", result);
            event.putExtra("key_send_contacts_error_msg", reason);
            // 通知观察者
            owner.sendEvents.setChanged();
            // 通知观察者发送联系人的结果
            owner.sendEvents.notifyObservers(event);
        }
    }
}
