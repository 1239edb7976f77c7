package com.huawei.rcs.modules.messaging.controller;

import android.os.Handler;
import android.os.Message;

import com.huawei.rcs.message.VoiceMessage;
import com.huawei.rcs.modules.messaging.ACT_MessagingBase;
import com.huawei.rcs.modules.messaging.util.MessagingManager;
import com.huawei.xs.widget.base.util.ToastUtil;

/**
 * Carries out, on the UI thread, what the voice button of a chat asks for: 1 shows the tip whose
 * string id is arg1, 2 stops the voice clip that plays before a recording starts, 6 sends the
 * recorded voice note.
 */
public class ChatController extends Handler {

    final ACT_MessagingBase chat;

    public ChatController(ACT_MessagingBase chat) {
        this.chat = chat;
    }

    public void sendMessage(int what, int arg1, int arg2, Object obj) {
        sendMessage(obtainMessage(what, arg1, arg2, obj));
    }

    /**
     * The voice note in the file, lasting the given seconds.
     */
    public void sendMessage(int what, String voicePath, int duration) {
        sendMessage(obtainMessage(what, duration, 0, voicePath));
    }

    /**
     * True once the chat screen is going away; a recording then ends without anything sent.
     */
    public boolean isChatReady() {
        return chat.isFinishing();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ToastUtil.showToastDirect(chat, msg.arg1);
                break;
            case 2:
                MessagingManager.getActive().stop();
                break;
            case 6:
                VoiceMessage voice = chat.conversation.sendVoice((String) msg.obj, msg.arg1);
                if (voice != null) {
                    MessagingManager.addSentMessage(voice);
                    chat.onLayoutReady();
                }
                break;
            default:
                break;
        }
    }
}
