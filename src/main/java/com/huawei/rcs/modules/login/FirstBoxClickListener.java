/*
 * Clicking the multi-call box so that it ends up checked clears the three-party-call box.
 * SecondBoxClickListener does the reverse, and unchecking changes nothing.
 */
package com.huawei.rcs.modules.login;

import android.view.View;

class FirstBoxClickListener implements View.OnClickListener {
    final ACT_LoginNetworkSetting settingActivity;

    FirstBoxClickListener(ACT_LoginNetworkSetting setting) {
        settingActivity = setting;
    }

    @Override
    public void onClick(View v) {
        if (settingActivity.multiCallCheckBox.isChecked()) {
            settingActivity.threePartyCallCheckBox.setChecked(false);
        }
    }
}
