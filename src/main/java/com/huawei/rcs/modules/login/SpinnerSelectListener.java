/*
 * Converts the DM spinner position into a DM mode through the settings activity and updates which
 * DM fields are visible.
 */
package com.huawei.rcs.modules.login;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    final ACT_LoginNetworkSetting settingActivity;

    SpinnerSelectListener(ACT_LoginNetworkSetting settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Each selection refreshes the layout, including the first one the spinner reports.
        long mode = settingActivity.indexToDmMode(position);
        settingActivity.updateDmLayoutVisibility(mode);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
