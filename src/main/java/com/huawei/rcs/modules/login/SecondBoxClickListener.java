/*
 * Clicking the three-party-call box so that it ends up checked clears the multi-call box.
 * FirstBoxClickListener does the reverse, and unchecking changes nothing.
 */
package com.huawei.rcs.modules.login;

import android.view.View;

class SecondBoxClickListener implements View.OnClickListener {
    final ACT_LoginNetworkSetting settingActivity;

    SecondBoxClickListener(ACT_LoginNetworkSetting setting) {
        settingActivity = setting;
    }

    @Override
    public void onClick(View v) {
        if (settingActivity.threePartyCallCheckBox.isChecked()) {
            settingActivity.multiCallCheckBox.setChecked(false);
        }
    }
}
