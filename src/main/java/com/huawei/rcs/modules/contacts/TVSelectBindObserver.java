/*
 * Bind-event observer that shows a TV bind's progress on the TV select screen. Progress and
 * exception go to the FRA_ContactsTVSelect fragment found by its TV_SINGLE_SELECT tag. Refusal,
 * success and timeout go through the activity's showSelectTips, and success also calls
 * postDelayedCheck. Unlike the family info observer, it releases no counter and no edit lock.
 */
package com.huawei.rcs.modules.contacts;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.assist.biz.AssistBindEventObserver;
import com.lorvetix.vtalk.R;

import java.util.Locale;

class TVSelectBindObserver extends AssistBindEventObserver {

    final ACT_LookAfterTVSelect activity;

    TVSelectBindObserver(ACT_LookAfterTVSelect activity) {
        this.activity = activity;
    }

    @Override
    protected void onBindProgress() {
        LogApi.i("APP_Assist", "ACT_AssistBindingManager bindEventObserver onBindProgress");
        // The tag lookup returns null when no such fragment is attached, and the tip is then
        // skipped.
        FRA_ContactsTVSelect selectTV = (FRA_ContactsTVSelect) activity
                .getSupportFragmentManager().findFragmentByTag("com.huawei.rcs.modules.contacts.TV_SINGLE_SELECT");
        if (null != selectTV) {
            selectTV.showProgressTips();
        }
    }

    @Override
    protected void onBindRefused(String tag) {
        LogApi.i("APP_Assist", "ACT_AssistBindingManager bindEventObserver onBindRefused");
        int resId = R.string.str_permission_refuse_content;
        // Tag "608" selects the limit message, and any other tag, null included, keeps the general
        // refusal.
        if ("608".equals(tag)) {
            resId = R.string.str_permission_refuse_limit;
        }
        ACT_LookAfterTVSelect.showSelectTips(activity, R.drawable.common_tips_error_icon, resId,
                R.color.rcs_red, 0, R.color.rcs_red, true, 0);
    }

    @Override
    protected void onBindSuccess() {
        LogApi.i("APP_Assist", "ACT_AssistBindingManager bindEventObserver onBindSuccess");
        ACT_LookAfterTVSelect.showSelectTips(activity, R.drawable.common_tips_complete, R.string.str_bind_families_bind_completed,
                R.color.rcs_dark_gray, 0, R.color.rcs_dark_gray, true, 0);
        activity.postDelayedCheck();
    }

    @Override
    protected void onBindTimeout() {
        LogApi.i("APP_Assist", "ACT_AssistBindingManager bindEventObserver onBindTimeOut");
        ACT_LookAfterTVSelect.showSelectTips(activity, R.drawable.common_tips_error_icon, R.string.str_request_timeout,
                R.color.rcs_red, 0, R.color.rcs_red, true, 0);
    }

    @Override
    protected void onBindException() {
        LogApi.i("APP_Assist", "ACT_AssistBindingManager bindEventObserver onBindException");
        FRA_ContactsTVSelect selectTV = (FRA_ContactsTVSelect) activity
                .getSupportFragmentManager().findFragmentByTag("com.huawei.rcs.modules.contacts.TV_SINGLE_SELECT");
        if (null != selectTV) {
            // The #operate# placeholder is replaced with the lower-cased select action word.
            // Locale.US keeps the lower-casing the same on every device.
            String tips = activity.getString(R.string.str_vcard_send_content)
                    .replace("#operate#",
                            activity.getString(R.string.str_base_action_select).toLowerCase(Locale.US));
            selectTV.hideTipsBar();
            // Without the fragment nothing is shown.
            selectTV.showTipsBarText(R.drawable.common_tips_error_icon, tips, R.color.rcs_red, "",
                    R.color.rcs_red, true, 0);
        }
    }

}
