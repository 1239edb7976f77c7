/*
 * Observes AssistManager's bind events and forwards them to ACT_LookAfterMyFamilies as tips bar
 * messages and list reloads. The IBindController calls drive its life: prepare adds it as an
 * observer, attach, detach, resume and pause toggle two flags, and destroy removes it and cancels
 * the bind helper's timeout. Events that arrive while the screen is not both attached and resumed
 * are dropped, not queued.
 */
package com.huawei.rcs.modules.contacts;

import android.app.Activity;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.assist.AssistManager;
import com.huawei.rcs.modules.assist.biz.AssistBindEventObserver;
import com.huawei.rcs.modules.contacts.biz.IBindController;
import com.lorvetix.vtalk.R;

/**
 * Rebinds a family's TV and shows the bind events on the families screen while it is attached and
 * resumed; a finished bind reloads the list.
 */
class LookAfterFamiliesBindCallback extends AssistBindEventObserver implements IBindController {

    final ACT_LookAfterMyFamilies activity;

    private boolean attached;

    private boolean active;

    LookAfterFamiliesBindCallback(ACT_LookAfterMyFamilies activity) {
        this.activity = activity;
    }

    @Override
    public void prepare() {
        AssistManager.getInstance().getBindEvents().addObserver(this);
    }

    @Override
    public void attach(Activity host) {
        // Only the activity given to the constructor counts. Attaching any other host clears the
        // flag instead of setting it.
        attached = host == activity;
    }

    @Override
    public void resume() {
        active = true;
    }

    @Override
    public void pause() {
        active = false;
    }

    @Override
    public void detach() {
        attached = false;
    }

    @Override
    public void rebind(String name, String number) {
        LogApi.i("APP_Assist", "ACT_LookAfterMyFamilies rebind, number=" + number);
        AssistManager.getInstance().getTvBindHelper().requestBind(name, number);
    }

    @Override
    public void destroy() {
        // Removing the observer stops later bind events from reaching this screen. The pending
        // timeout is cancelled as well.
        AssistManager.getInstance().getBindEvents().deleteObserver(this);
        AssistManager.getInstance().getTvBindHelper().cancelTimeout();
    }

    private boolean isShown() {
        // Both flags must be true. For example, attached but paused returns false, so no tip is
        // shown.
        return attached && active;
    }

    @Override
    protected void onBindProgress() {
        if (isShown()) {
            activity.tipsBarController.showTipsProgress(R.string.str_contact_sendvcard_wait_permission);
        }
    }

    @Override
    protected void onBindRefused(String tag) {
        if (isShown()) {
            // Tag "608" selects the limit message. Any other tag, including null, gives the
            // general refusal text.
            int resId = "608".equals(tag) ? R.string.str_permission_refuse_limit : R.string.str_permission_refuse_content;
            activity.tipsBarController.showTipsBar(R.drawable.common_tips_error_icon, resId, R.color.rcs_red, 0,
                    R.color.rcs_red, true, 0);
        }
    }

    @Override
    protected void onBindSuccess() {
        if (isShown()) {
            activity.tipsBarController.showTipsBar(R.drawable.common_tips_complete,
                    R.string.str_bind_families_bind_completed, R.color.rcs_dark_gray, 0, R.color.rcs_dark_gray, true, 0);
            // The completion tip is shown first, then the list reloads. A success that arrives
            // while the screen is hidden triggers neither.
            activity.refreshFamilies();
        }
    }

    @Override
    protected void onBindTimeout() {
        if (isShown()) {
            activity.tipsBarController.showTipsBar(R.drawable.common_tips_error_icon, R.string.str_request_timeout,
                    R.color.rcs_red, 0, R.color.rcs_red, true, 0);
        }
    }

    @Override
    protected void onUnbind(String number) {
        if (isShown()) {
            activity.refreshFamilies();
        }
    }
}
