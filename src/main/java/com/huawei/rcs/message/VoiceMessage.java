package com.huawei.rcs.message;

import com.huawei.rcs.common.PeerInfo;

/**
 * A voice clip (type 6).
 */
public class VoiceMessage extends FileMessage {

    private static final long serialVersionUID = 1L;

    protected VoiceMessage(long keyId, boolean sender, PeerInfo peer, String globalMsgId, String globalMsgTime,
            int chatType) {
        super(keyId, sender, peer, globalMsgId, globalMsgTime, 6, chatType);
    }

    /**
     * Called before a new recording starts. This layer plays no clip itself, so there is never
     * one to stop here.
     */
    public static void stopCurrentVoice() {
    }
}
