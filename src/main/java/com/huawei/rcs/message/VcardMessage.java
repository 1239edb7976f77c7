package com.huawei.rcs.message;

import com.huawei.rcs.common.PeerInfo;

/**
 * A vCard file message (type 8). The stored file path column carries the card's JSON data.
 */
public class VcardMessage extends FileMessage {

    private static final long serialVersionUID = 1L;

    private String vCardJsonData;

    protected VcardMessage(long keyId, boolean sender, PeerInfo peer, String globalMsgId, String globalMsgTime,
            int chatType) {
        super(keyId, sender, peer, globalMsgId, globalMsgTime, 8, chatType);
    }

    protected void setvCardJsonData(String vCardJsonData) {
        this.vCardJsonData = vCardJsonData;
    }
}
