/*
 * Looks up a custom SDK parameter by the numeric name typed into the network settings screen and
 * shows its value in the paired field.
 */
package com.huawei.rcs.modules.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.system.SysApi;

class CustomParaWatcher implements TextWatcher {

    final ACT_LoginNetworkSetting settingActivity;

    CustomParaWatcher(ACT_LoginNetworkSetting settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Reads the whole name field rather than the changed text s, so every edit queries again. A
     * name that is not a long, such as "12a", is logged and leaves paraValue null. A null or empty
     * value clears the value field; any other value is shown.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String paraValue = null;
        String inputedText = settingActivity.customParaNameEdit.getText().toString().trim();
        long paraName = -1;

        try {
            paraName = Long.parseLong(inputedText);
            paraValue = SysApi.getCustomPara(paraName);
        } catch (NumberFormatException e) {
            LogApi.e(ACT_LoginNetworkSetting.TAG, e.getMessage());
        }

        if (paraValue == null || paraValue.length() <= 0) {
            settingActivity.customParaValueEdit.setText("");
        } else {
            settingActivity.customParaValueEdit.setText(paraValue);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
