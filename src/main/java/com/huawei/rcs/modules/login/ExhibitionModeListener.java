/*
 * Stores the exhibition-mode flag in the APP_RCS preferences whenever the settings spinner
 * selection changes.
 */
package com.huawei.rcs.modules.login;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.xs.widget.base.util.AppPreferences;

class ExhibitionModeListener implements AdapterView.OnItemSelectedListener {

    final ACT_LoginNetworkSetting settingActivity;

    ExhibitionModeListener(ACT_LoginNetworkSetting settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 turns exhibition mode off, and any other position turns it on; positions 1
        // and 2 both store true.
        if (position == 0) {
            AppPreferences.getPreferences(settingActivity.mContext, "com.huawei.rcs.common.APP_RCS")
                    .putBoolean("is_exhibition_mode", false);
        } else {
            AppPreferences.getPreferences(settingActivity.mContext, "com.huawei.rcs.common.APP_RCS")
                    .putBoolean("is_exhibition_mode", true);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
