package com.huawei.rcs.modules.messaging;

import android.content.Intent;

import com.huawei.xs.widget.base.frame.IntentHandler;
import com.huawei.xs.widget.base.util.ToastUtil;
import com.lorvetix.vtalk.R;

/**
 * A touch on the zoomable picture shows or hides the title bar; a picture that cannot be shown
 * says so.
 */
class ShowImageItemListener implements IntentHandler {
    private final ACT_MessagingShowImage activity;

    ShowImageItemListener(ACT_MessagingShowImage activity) {
        this.activity = activity;
    }

    @Override
    public void handleIntent(Intent intent) {
        if ("com.huawei.xs.widget.base.XSWMatrixView.EVENT_ACTION_ON_TOUCH".equals(intent.getAction())) {
            activity.onClick_FullDisplay();
        } else if ("noBmpToast".equals(intent.getAction())
                && intent.getIntExtra("position", -1) == activity.getCurrentPage()) {
            ToastUtil.showToastDirect(activity, R.string.str_messaging_take_photo_show_get_iamge_failed_013_002);
        }
    }
}
