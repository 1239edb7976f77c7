/*
 * Title bar handler for the family info screen. Back finishes the screen, and done binds the
 * entered name and number against the TV list from AssistManager. Binding needs network and an IMS
 * connection. The counter from adjustCounter(true) guards against repeated taps, and
 * FamilyInfoBindObserver releases it with adjustCounter(false) when the bind ends.
 */
package com.huawei.rcs.modules.contacts;

import android.view.View;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.modules.assist.AssistManager;
import com.huawei.xs.component.base.widegt.TitlebarActionListener;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;

class FamilyInfoTitleListener implements TitlebarActionListener {

    final ACT_LookAfterFamilyInfo activity;

    FamilyInfoTitleListener(ACT_LookAfterFamilyInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(View buttonView) {
        activity.finish();
    }

    @Override
    public void onRightClick(View buttonView) {
        // A network state of 4 gets the no-network tip and a disconnected IMS login gets the
        // login-failed tip. Neither check raises the counter.
        if (activity.getNetworkStatus() == 4) {
            activity.tipsController.showErrorTipsBar(R.string.login_no_network, R.string.login_failed_msg_detail);
            LogApi.e("APP_Assist", "startBindTv exception, no internet access.");
        } else if (!LoginApi.isImsConnected()) {
            activity.tipsController.showErrorTipsBar(R.string.login_failed_msg_title, R.string.login_failed_msg_detail);
            LogApi.e("APP_Assist", "startBindTv exception, cannot connect to server .");
        } else {
            // The counter rises on each tap that passes the checks, but only a result of 1 or less
            // starts a bind. A second tap while one is pending sees 2 and starts nothing.
            int refCount = activity.adjustCounter(true);
            if (refCount <= 1) {
                activity.lockEditing();
                ArrayList tvList = AssistManager.getInstance().getBindTvList();
                String name;
                String tel;

                // Mode 1 reads the two input fields, mode 2 reads the text items, and other modes
                // bind nothing. Both trim, so " 123 " becomes "123".
                if (activity.mode == 1) {
                    if (null != activity.nameInput && null != activity.nameInput.getInputContent()
                            && null != activity.numberInput && null != activity.numberInput.getInputContent()) {
                        name = activity.nameInput.getInputContent().trim();
                        tel = activity.numberInput.getInputContent().trim();
                        activity.bindTv(tvList, name, tel);
                    }
                } else if (activity.mode == 2) {
                    if (null != activity.nameItem && null != activity.numberItem) {
                        name = activity.nameItem.getContentTxtView().getText().toString().trim();
                        tel = activity.numberItem.getContentTxtView().getText().toString().trim();
                        activity.bindTv(tvList, name, tel);
                    }
                }
            }
        }
    }

    @Override
    public void onTitleClick(View buttonView) {
    }
}
