/*
 * Base observer for assist call events. It dispatches by Intent action to empty overridable hooks:
 * remote outgoing call, remote termination, call reminder, call transfer and operation timeout.
 * Each hook receives the string extras its action defines. Non-Intent data and unknown actions are
 * ignored.
 */
package com.huawei.rcs.modules.assist.biz;

import android.content.Intent;

import java.util.Observable;
import java.util.Observer;

public class AssistCallEventObserver implements Observer {

    @Override
    public void update(Observable observable, Object data) {
        if (data == null || !(data instanceof Intent)) {
            return;
        }
        Intent intent = (Intent) data;
        String action = intent.getAction();
        if ("action_assist_event_remote_call".equals(action)) {
            onRemoteCallOutgoing(intent.getStringExtra("key_remote_call_outgoing_state"));
        } else if ("action_assist_event_remote_termed".equals(action)) {
            onRemoteTermed();
        } else if ("action_assist_event_call_remind".equals(action)) {
            // Four extras are read, and any may be null. AssistCallRemindObserver compares them
            // against string literals, so a null value simply matches no branch.
            onCallRemind(intent.getStringExtra("key_call_remind_incoming_state"),
                    intent.getStringExtra("key_call_remind_tv_number"),
                    intent.getStringExtra("key_call_remind_inconming_number"),
                    intent.getStringExtra("key_call_remind_isnurse"));
        } else if ("action_assist_event_call_transfer".equals(action)) {
            // Call transfer reads the same incoming-state key that the call reminder uses.
            onCallTransfer(intent.getStringExtra("key_call_remind_incoming_state"));
        } else if ("action_assist_event_operate_timeout".equals(action)) {
            onOperateTimeout(intent.getStringExtra("key_assist_timeout_opcode"));
        }
    }

    protected void onRemoteCallOutgoing(String outgoingState) {

    }

    protected void onRemoteTermed() {

    }

    protected void onCallRemind(String incomingState, String tvNumber,
            String inconmingNumber, String isNurseCall) {

    }

    protected void onCallTransfer(String incomingState) {

    }

    protected void onOperateTimeout(String opCode) {

    }
}
