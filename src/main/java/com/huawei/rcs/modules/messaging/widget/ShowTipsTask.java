package com.huawei.rcs.modules.messaging.widget;

import android.view.View;

import com.lorvetix.vtalk.R;

/**
 * Shows, while the button is held, how to send or drop the note and how long it has run.
 */
class ShowTipsTask implements Runnable {
    private final XSWMessagingVoiceButton button;

    ShowTipsTask(XSWMessagingVoiceButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        if (!button.recording) {
            return;
        }
        button.tipsText.setTextColor(button.getResources().getColor(R.color.rcs_dark_gray));
        button.tipsText.setText(R.string.str_messaging_ptt_show_tips);
        if (!button.tipsPopup.isShowing()) {
            button.tipsPopup.showAsDropDown(button.rootView, 0, 0);
        }
        button.progressBar.setMax(600);
        button.progressBar.setProgress(0);
        button.progressBar.setVisibility(View.VISIBLE);
    }
}
