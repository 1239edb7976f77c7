/*
 * Saves the checkbox state on every change as the boolean "umengCountState" in the APP_RCS
 * preferences.
 */
package com.huawei.rcs.modules.login;

import android.widget.CompoundButton;

import com.huawei.xs.widget.base.util.AppPreferences;

class UmengCountCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ACT_LoginNetworkSetting settingActivity;

    UmengCountCheckedListener(ACT_LoginNetworkSetting setting) {
        settingActivity = setting;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Because this runs on any state change, programmatic setChecked calls are written too.
        AppPreferences.getPreferences(settingActivity, "com.huawei.rcs.common.APP_RCS").putBoolean(
                "umengCountState", checked);
    }
}
