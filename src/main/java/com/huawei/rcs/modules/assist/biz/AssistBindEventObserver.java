/*
 * Base observer for binding events. update ignores anything that is not an Intent, then maps the
 * intent's action string to one of six empty hooks. Where an action carries one, it passes the
 * refuse-reason or unbound-TV-number extra. Subclasses override only the hooks they need, and
 * unknown actions are dropped.
 */
package com.huawei.rcs.modules.assist.biz;

import android.content.Intent;

import java.util.Observable;
import java.util.Observer;

public class AssistBindEventObserver implements Observer {

    @Override
    public void update(Observable observable, Object data) {
        if (data == null || !(data instanceof Intent)) {
            return;
        }
        Intent intent = (Intent) data;
        String action = intent.getAction();
        if ("action_bind_event_progress".equals(action)) {
            onBindProgress();
        } else if ("action_bind_event_refused".equals(action)) {
            onBindRefused(intent.getStringExtra("key_bind_refuse_reason"));
        } else if ("action_bind_event_success".equals(action)) {
            onBindSuccess();
        } else if ("action_bind_event_timeout".equals(action)) {
            onBindTimeout();
        } else if ("action_bind_event_unbind".equals(action)) {
            // getStringExtra yields null when the sender omitted the extra, and the hook receives
            // that null as is.
            onUnbind(intent.getStringExtra("key_unbind_tv_number"));
        } else if ("action_bind_event_exception".equals(action)){
            onBindException();
        }
    }

    protected void onBindProgress() {

    }

    protected void onBindRefused(String fileds) {

    }

    protected void onBindSuccess() {

    }

    protected void onBindTimeout() {

    }

    protected void onBindException(){
        
    }
    
    protected void onUnbind(String fileds) {

    }
}
