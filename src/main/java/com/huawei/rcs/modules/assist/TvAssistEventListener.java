/*
 * Turns TvAssistHelper callbacks into Intents on the owner's assistEvents. Each override first
 * runs the superclass method and logs. It then marks the observable changed and notifies its
 * observers with an Intent whose action names the event. Nothing is published while assistEvents
 * is null, which is before AssistManager.onCreate.
 */
package com.huawei.rcs.modules.assist;

import android.content.Intent;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.assist.biz.TvAssistHelper;

class TvAssistEventListener extends TvAssistHelper
{
    final AssistManager owner;
    
    TvAssistEventListener(AssistManager owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void cancelRemoteCallTimeout()
    {
        // The superclass runs before observers are told, so they see the helper after its own
        // handling.
        super.cancelRemoteCallTimeout();
        LogApi.i("APP_Assist",
            "APP_Assist mTvAssistHelper onOperateRemoteTermed");
        // assistEvents is null until AssistManager.onCreate, so earlier callbacks publish nothing.
        if (owner.assistEvents != null)
        {
            // 通知观察者
            owner.assistEvents.setChanged();
            // 通知观察者远程协助通话结束
            Intent event = new Intent("action_assist_event_remote_termed");
            owner.assistEvents.notifyObservers(event);
        }
    }
    
    @Override
    public void releaseRemoteCall(String result)
    {
        super.releaseRemoteCall(result);
        LogApi.i("APP_Assist",
            "APP_Assist mTvAssistHelper onOperateRemoteCall, state=" + result);
        if (owner.assistEvents != null)
        {
            // 通知观察者
            owner.assistEvents.setChanged();
            // 通知观察者远程协助拨打电话的结果
            Intent event = new Intent("action_assist_event_remote_call");
            // The result goes out unchanged under key_remote_call_outgoing_state.
            event.putExtra("key_remote_call_outgoing_state", result);
            owner.assistEvents.notifyObservers(event);
        }
    }
    
    @Override
    public void notifyIncomingCall(String state,
            String tvNumber,
            String number,
            String isCarer)
    {
        super.notifyIncomingCall(state, tvNumber, number, isCarer);
        LogApi.i("APP_Assist",
            "APP_Assist mTvAssistHelper onOperateCallRemind, state=" + state +
                ", tvNumber=" + tvNumber + ", incommingNumber=" + number +
                ", isNurse=" + isCarer);
        if (owner.assistEvents != null)
        {
            // 通知观察者
            owner.assistEvents.setChanged();
            // 通知观察者远程协助对应的请求的结果
            Intent event = new Intent("action_assist_event_call_remind");
            // All four values are forwarded as strings, including isCarer.
            event.putExtra("key_call_remind_incoming_state", state);
            event.putExtra("key_call_remind_tv_number", tvNumber);
            event.putExtra("key_call_remind_inconming_number", number);
            event.putExtra("key_call_remind_isnurse", isCarer);
            owner.assistEvents.notifyObservers(event);
        }
    }
    
    @Override
    public void releaseRequestCount(String opCode)
    {
        super.releaseRequestCount(opCode);
        LogApi.i("APP_Assist",
            "APP_Assist mTvAssistHelper onOperateTimeOut, opCode=" + opCode);
        // 通知观察者
        if (owner.assistEvents != null)
        {
            owner.assistEvents.setChanged();
            // 通知观察者操作超时
            Intent event = new Intent("action_assist_event_operate_timeout");
            // The operation code is forwarded unchanged, so observers can decide which timeouts to
            // report.
            event.putExtra("key_assist_timeout_opcode", opCode);
            owner.assistEvents.notifyObservers(event);
        }
    }
    
    @Override
    public void releaseTransferDetect(String result)
    {
        super.releaseTransferDetect(result);
        LogApi.i("APP_Assist",
            "APP_Assist mTvAssistHelper onOperateTVResponseDetect, result=" +
                result);
        if (owner.assistEvents != null)
        {
            // 通知观察者
            owner.assistEvents.setChanged();
            // 通知观察者远程协助对应的请求的结果
            Intent event = new Intent("action_assist_event_call_transfer");
            // The transfer result reuses the incoming-state key of the call-remind event. Only the
            // action string separates the two events.
            event.putExtra("key_call_remind_incoming_state",
                result);
            owner.assistEvents.notifyObservers(event);
        }
    }
}
