/*
 * Turns TVBindHelper callbacks into Intents on the owner's bindEvents. onUnbound publishes the
 * success action, and onRequestFailed the refused action with its reason. onRequestDone publishes
 * the timeout action, and unbindNumber the unbind action with the TV number. onPrepare publishes
 * the exception action and onRequestStarted the progress action. Nothing is published while
 * bindEvents is null, before AssistManager.onCreate.
 */
package com.huawei.rcs.modules.assist;

import android.content.Intent;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.contacts.biz.TVBindHelper;

class TvBindEventListener extends TVBindHelper
{
    final AssistManager owner;
    
    TvBindEventListener(AssistManager owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onUnbound()
    {
        super.onUnbound();
        LogApi.i("APP_Assist", "APP_Assist mTvBindHelper onMessageSuccess");
        if (owner.bindEvents != null)
        {
            // 通知观察者
            owner.bindEvents.setChanged();
            // 通知观察者绑定成功
            Intent event = new Intent("action_bind_event_success");
            owner.bindEvents.notifyObservers(event);
        }
    }
    
    @Override
    public void onRequestFailed(String result)
    {
        super.onRequestFailed(result);
        LogApi.i("APP_Assist", "APP_Assist mTvBindHelper onMessageRefused");
        if (owner.bindEvents != null)
        {
            // 通知观察者
            owner.bindEvents.setChanged();
            // 通知观察者绑定被拒绝的结果
            Intent event = new Intent("action_bind_event_refused");
            // The reason is forwarded as given; "608" is the value the bind screens treat
            // specially.
            event.putExtra("key_bind_refuse_reason", result);
            owner.bindEvents.notifyObservers(event);
        }
    }
    
    @Override
    public void onRequestDone()
    {
        super.onRequestDone();
        LogApi.i("APP_Assist", "APP_Assist mTvBindHelper onMessageTimeOut");
        if (owner.bindEvents != null)
        {
            // 通知观察者
            owner.bindEvents.setChanged();
            // 通知观察者绑定超时的结果
            Intent event = new Intent("action_bind_event_timeout");
            owner.bindEvents.notifyObservers(event);
        }
    }
    
    @Override
    public void unbindNumber(String tvNumber)
    {
        // The superclass clears the local binding before observers are told. This happens whether
        // or not removeSelectedNumber also messaged the TV.
        super.unbindNumber(tvNumber);
        LogApi.i("APP_Assist",
            "APP_Assist mTvBindHelper onMessageUnbind, tvNumber=" + tvNumber);
        if (owner.bindEvents != null)
        {
            // 通知观察者
            Intent event = new Intent("action_bind_event_unbind");
            // The Intent is built before setChanged here; only setChanged preceding
            // notifyObservers matters.
            event.putExtra("key_unbind_tv_number", tvNumber);
            owner.bindEvents.setChanged();
            // 通知观察者解绑通知的结果
            owner.bindEvents.notifyObservers(event);
        }
    }
    
    @Override
    public void onPrepare()
    {
        LogApi.i("APP_Assist",
            "APP_Assist mTvBindHelper onNumberMatchException");
        if (owner.bindEvents != null)
        {
            // 通知观察者，本地亲情号码不匹配异常
            owner.bindEvents.setChanged();
            // 通知观察者，本地亲情号码不匹配，绑定失败结果
            Intent event = new Intent("action_bind_event_exception");
            owner.bindEvents.notifyObservers(event);
        }
    }
    
    @Override
    public void onRequestStarted()
    {
        LogApi.i("APP_Assist", "APP_Assist mTvBindHelper onUpdateComplete");
        if (owner.bindEvents != null)
        {
            // 通知观察者
            owner.bindEvents.setChanged();
            // 通知观察者，绑定进行中
            Intent event = new Intent("action_bind_event_progress");
            owner.bindEvents.notifyObservers(event);
        }
    }
}
