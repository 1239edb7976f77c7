/*
 * Turns raw touch events on the voice button into a push-to-talk session. Down starts recording,
 * and moves update the cancel state only while recording. Up or cancel ends any recording and
 * restores the normal background.
 */
package com.huawei.rcs.modules.messaging.widget;

import android.view.MotionEvent;
import android.view.View;

import com.lorvetix.vtalk.R;

/**
 * Pressing the button records, moving off it means drop, letting go sends or drops the note.
 */
class VoiceTouchListener implements View.OnTouchListener {
    private final XSWMessagingVoiceButton button;

    VoiceTouchListener(XSWMessagingVoiceButton button) {
        this.button = button;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                button.startRecording();
                break;
            case MotionEvent.ACTION_MOVE:
                if (button.recording) {
                    button.updateCancelState(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (button.recording) {
                    button.stopRecording();
                }
                button.setBackgroundResource(R.drawable.im_ptt_button_normal);
                // The tips popup is closed here only when no delayed message 5 is queued; if one
                // is pending, the handler dismisses the popup when it arrives.
                if (button.tipsPopup.isShowing() && !button.handler.hasMessages(5)) {
                    button.tipsPopup.dismiss();
                }
                break;
            default:
                break;
        }
        // Every event is consumed, so the move and up events that follow a down keep reaching this
        // listener.
        return true;
    }
}
