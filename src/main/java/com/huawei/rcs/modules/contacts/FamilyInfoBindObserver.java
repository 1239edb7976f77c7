/*
 * Bind-event observer that reports a TV bind request's progress on the family info screen.
 * Progress shows a waiting tip. Each ending (refused, success, timeout, exception) shows a tip
 * bar, then calls adjustCounter(false) and unlockEditing, pairing with the adjustCounter(true) and
 * lockEditing that FamilyInfoTitleListener does before bindTv. Success also refreshes the contact
 * view and closes the screen.
 */
package com.huawei.rcs.modules.contacts;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.assist.biz.AssistBindEventObserver;
import com.lorvetix.vtalk.R;

import java.util.Locale;

class FamilyInfoBindObserver extends AssistBindEventObserver {

    final ACT_LookAfterFamilyInfo familyInfo;

    FamilyInfoBindObserver(ACT_LookAfterFamilyInfo familyInfo) {
        this.familyInfo = familyInfo;
    }

    @Override
    protected void onBindProgress() {
        LogApi.i("APP_Assist", "ACT_AssistBindingManager bindEventObserver onBindProgress");
        familyInfo.tipsController.showTipsProgress(R.string.str_contact_sendvcard_wait_permission);
    }

    @Override
    protected void onBindRefused(String tag) {
        LogApi.i("APP_Assist", "ACT_AssistBindingManager bindEventObserver onBindRefused");
        int resId = R.string.str_permission_refuse_content;
        // Tag "608" selects the limit message. Any other tag, null included, keeps the general
        // refusal message.
        if ("608".equals(tag)) {
            resId = R.string.str_permission_refuse_limit;
        }
        familyInfo.tipsController.showTipsBar(R.drawable.common_tips_error_icon, resId, R.color.rcs_red, 0,
                R.color.rcs_red, true, 0);
        familyInfo.adjustCounter(false);
        familyInfo.unlockEditing();
    }

    @Override
    protected void onBindSuccess() {
        LogApi.i("APP_Assist", "ACT_AssistBindingManager bindEventObserver onBindSuccess");
        familyInfo.tipsController.showTipsBar(R.drawable.common_tips_complete, R.string.str_bind_families_bind_completed,
                R.color.rcs_dark_gray, 0, R.color.rcs_dark_gray, true, 0);
        familyInfo.adjustCounter(false);
        familyInfo.unlockEditing();
        // The refresh and close come only after the counter is released and editing is unlocked.
        familyInfo.refreshContactView();
        familyInfo.closeActivity();
    }

    @Override
    protected void onBindTimeout() {
        LogApi.i("APP_Assist", "ACT_AssistBindingManager bindEventObserver onBindTimeOut");
        familyInfo.tipsController.showTipsBar(R.drawable.common_tips_error_icon, R.string.str_request_timeout,
                R.color.rcs_red, 0, R.color.rcs_red, true, 0);
        familyInfo.adjustCounter(false);
        familyInfo.unlockEditing();
    }

    @Override
    protected void onBindException() {
        LogApi.i("APP_Assist", "ACT_AssistBindingManager bindEventObserver onBindException");
        // The text is built by replacing the #operate# placeholder with the lower-cased enter
        // action word. Locale.US keeps the lower-casing the same whatever the device locale.
        String tips = familyInfo.getString(R.string.str_vcard_send_content)
                .replace("#operate#", familyInfo.getString(R.string.str_base_action_enter).toLowerCase(Locale.US));
        familyInfo.tipsController.showTipsBar(R.drawable.common_tips_error_icon, tips, R.color.rcs_red, "", R.color.rcs_red,
                true, 0);
        familyInfo.adjustCounter(false);
        familyInfo.unlockEditing();
    }

}
