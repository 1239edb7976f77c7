/*
 * Acts on the choice made in the video screen's popup by matching the chosen label against the
 * forward and save strings given at construction.
 */
package com.huawei.rcs.modules.messaging;

import com.huawei.rcs.common.widget.XSWChoosePopWindow;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.messaging.util.MessagingUiHelper;
import com.huawei.xs.widget.base.util.FileUtil;
import com.huawei.xs.widget.base.util.ToastUtil;
import com.lorvetix.vtalk.R;

import java.io.IOException;

/**
 * Forwarding picks the contacts and groups (request 110); saving copies the video to the shared
 * pictures folder.
 */
class ChooseResultListener implements XSWChoosePopWindow.OnChooseResultListener {
    private final ACT_MessagingShowVideo activity;
    private final String forward;
    private final String save;

    ChooseResultListener(ACT_MessagingShowVideo activity, String forward, String save) {
        this.activity = activity;
        this.forward = forward;
        this.save = save;
    }

    @Override
    public void chooseResult(String result) {
        // Labels are compared by equality, so the strings passed in must be the ones the popup
        // returns; any other result does nothing.
        if (forward.equals(result)) {
            MessagingUiHelper.startForward(activity, 110);
        } else if (save.equals(result)) {
            try {
                // The toast follows only when the save threw no IOException; a failure is just
                // logged and the user sees nothing.
                FileUtil.saveImage(activity, activity.filePath, null);
                ToastUtil.showToastDirect(activity, R.string.str_messaging_action_save_message_success_006_023);
            } catch (IOException e) {
                LogApi.e("ChooseResultListener", "save -> " + e.getMessage());
            }
        }
    }
}
