package com.huawei.rcs.modules.messaging.widget;

/**
 * The button is still held a moment after the recording started: the recorded time starts to
 * count.
 */
class PressTimeoutTask implements Runnable {
    private final XSWMessagingVoiceButton button;

    PressTimeoutTask(XSWMessagingVoiceButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        if (button.recording) {
            button.handler.sendEmptyMessageDelayed(4, 50);
        }
    }
}
