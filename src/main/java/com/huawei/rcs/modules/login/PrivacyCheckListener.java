/*
 * Saves the privacy check box state as show_privacy in the APP_RCS preferences on every change.
 */
package com.huawei.rcs.modules.login;

import android.widget.CompoundButton;

import com.huawei.xs.widget.base.util.AppPreferences;

class PrivacyCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ACT_LoginNetworkSetting settingActivity;

    PrivacyCheckListener(ACT_LoginNetworkSetting settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Uses the activity itself as the context, where the other settings listeners use its
        // mContext field.
        AppPreferences pre = AppPreferences.getPreferences(settingActivity,
                "com.huawei.rcs.common.APP_RCS");
        pre.putBoolean("show_privacy", isChecked);
    }
}
