/*
 * Saves the checkbox state on every change as the boolean "reminder_CheckBox" in the APP_RCS
 * preferences.
 */
package com.huawei.rcs.modules.login;

import android.widget.CompoundButton;

import com.huawei.xs.widget.base.util.AppPreferences;

class ReminderCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ACT_LoginNetworkSetting settingActivity;

    ReminderCheckedListener(ACT_LoginNetworkSetting setting) {
        settingActivity = setting;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Because this runs on any state change, programmatic setChecked calls are written too.
        AppPreferences.getPreferences(settingActivity, "com.huawei.rcs.common.APP_RCS").putBoolean(
                "reminder_CheckBox", checked);
    }
}
