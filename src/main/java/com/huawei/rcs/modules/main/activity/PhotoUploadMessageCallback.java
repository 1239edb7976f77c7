/*
 * Turns uploadHandler messages into dialog updates on the set-photo screen: 1001 shows success,
 * while 1002 relabels the complete button for a retry and shows failure. Other codes do nothing,
 * and every message returns false.
 */
package com.huawei.rcs.modules.main.activity;

import android.os.Handler;
import android.os.Message;

import com.lorvetix.vtalk.R;

class PhotoUploadMessageCallback implements Handler.Callback {
    final ACT_SetPhotoPager pager;

    PhotoUploadMessageCallback(ACT_SetPhotoPager activityParam) {
        this.pager = activityParam;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                this.pager.uploadDialog.showSuccess(R.string.str_more_my_information_upload_successed, true);
                break;
            case 1002:
                this.pager.completeButton.setText(R.string.str_more_my_information_upload_again);
                this.pager.uploadDialog.showFailure(R.string.str_more_my_information_upload_failed, true);
                break;
        }
        return false;
    }
}
