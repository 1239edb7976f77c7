package com.huawei.rcs.modules.messaging.widget;

import android.os.Handler;
import android.os.Message;

/**
 * 1: the volume mark follows the voice; 2 and 3: the finger left or came back onto the button; 4:
 * 50 ms more recorded, up to the longest note, which is then sent; 5: the tip goes away.
 */
class VoiceButtonHandler extends Handler {
    private final XSWMessagingVoiceButton button;

    VoiceButtonHandler(XSWMessagingVoiceButton button) {
        this.button = button;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (button.recording) {
                    button.updateVolumeLevel();
                }
                break;
            case 2:
                button.setPttCancel(true);
                break;
            case 3:
                button.setPttCancel(false);
                break;
            case 4:
                if (button.recording) {
                    button.recordDuration++;
                    button.updateProgress(button.recordDuration);
                    if (button.recordDuration >= 600) {
                        button.stopRecording();
                    } else {
                        sendEmptyMessageDelayed(4, 50);
                    }
                }
                break;
            case 5:
                button.tipsPopup.dismiss();
                break;
            default:
                break;
        }
    }
}
