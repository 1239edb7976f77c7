/*
 * Saves the chosen TMS/OMP position in its own key_tms_omp preferences and updates the OMP fields'
 * visibility. After a user change it also tells the user that a restart is needed.
 */
package com.huawei.rcs.modules.login;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.xs.component.base.widegt.DialogDismissClickListener;
import com.huawei.xs.component.base.widegt.XSPAlertDialog;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.lorvetix.vtalk.R;

class TmsOmpSelectListener implements AdapterView.OnItemSelectedListener {

    final ACT_LoginNetworkSetting settingActivity;

    TmsOmpSelectListener(ACT_LoginNetworkSetting settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The raw position is stored, so the spinner's item order defines the saved value.
        settingActivity.tmsOmpSpinner.setSelection(position);
        AppPreferences omp_pre = AppPreferences.getPreferences(settingActivity.mContext,
                "key_tms_omp");
        omp_pre.putInt("key_tms_omp", position);
        settingActivity.updateOmpLayoutVisibility(position);
        // When spinnerInitializing is set, this call only clears it and shows no dialog. Every
        // later selection shows the restart notice, whose single button dismisses it.
        if (settingActivity.spinnerInitializing) {
            settingActivity.spinnerInitializing = false;
        } else {
            final XSPAlertDialog changeTmsOmpDialog = new XSPAlertDialog(settingActivity.mContext);
            changeTmsOmpDialog.showOneButtonDialogCancelable(
                    settingActivity.getString(R.string.str_base_title_kindle_reminder),
                   "应用重启保存的数据才能生效哦!",
                    settingActivity.getString(R.string.str_string_no_camera_cancel),
                    new DialogDismissClickListener(changeTmsOmpDialog), true);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
