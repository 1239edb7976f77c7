package com.huawei.rcs.modules.messaging;

import android.widget.PopupWindow;

/**
 * The closed latest-photo popup lets go of its picture.
 */
class AttachPopupDismissListener implements PopupWindow.OnDismissListener {
    private final ACT_MessagingBase activity;

    AttachPopupDismissListener(ACT_MessagingBase activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.latestPhotoView.setImageDrawable(null);
    }
}
