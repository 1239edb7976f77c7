/*
 * Receives the chosen entry of the picture screen's pop-up menu and matches it against the forward
 * and save labels passed in.
 */
package com.huawei.rcs.modules.messaging;

import com.huawei.rcs.common.widget.XSWChoosePopWindow;
import com.huawei.rcs.modules.messaging.util.MessagingUiHelper;

/**
 * Forwarding picks the contacts and groups (request 110); saving copies the picture to the
 * pictures folder.
 */
class ShowImageChooseResultListener implements XSWChoosePopWindow.OnChooseResultListener {
    private final ACT_MessagingShowImage activity;
    private final String forward;
    private final String save;

    ShowImageChooseResultListener(ACT_MessagingShowImage activity, String forward, String save) {
        this.activity = activity;
        this.forward = forward;
        this.save = save;
    }

    @Override
    public void chooseResult(String result) {
        // Matched by string equality, so the labels must equal the menu's text exactly; a result
        // matching neither does nothing.
        if (forward.equals(result)) {
            MessagingUiHelper.startForward(activity, 110);
        } else if (save.equals(result)) {
            activity.saveImage();
        }
    }
}
