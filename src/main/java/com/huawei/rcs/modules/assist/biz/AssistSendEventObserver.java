/*
 * Base observer for contact-send events. Intent data with the send-result action calls
 * onSendContactsResult with the result-code and error-message extras, and the timeout action calls
 * onSendTimeout. Anything else is ignored. Both hooks are empty, for subclasses to override.
 */
package com.huawei.rcs.modules.assist.biz;

import android.content.Intent;

import java.util.Observable;
import java.util.Observer;

public class AssistSendEventObserver implements Observer {

    @Override
    public void update(Observable observable, Object data) {
        if (data == null || !(data instanceof Intent)) {
            return;
        }
        Intent intent = (Intent) data;
        String action = intent.getAction();
        if ("action_send_contacts_result".equals(action)) {
            onSendContactsResult(
                    intent.getStringExtra("key_send_contacts_result"),
                    intent.getStringExtra("key_send_contacts_error_msg"));
        } else if ("action_send_event_timeout".equals(action)) {
            onSendTimeout();
        }
    }

    protected void onSendContactsResult(String result, String error_msg) {

    }

    protected void onSendTimeout() {

    }
}
