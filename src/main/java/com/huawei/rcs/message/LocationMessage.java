package com.huawei.rcs.message;

import com.huawei.rcs.common.PeerInfo;

/**
 * A location sent as text: its body holds the location description and link.
 */
public class LocationMessage extends TextMessage {

    private static final long serialVersionUID = 1L;

    public LocationMessage(long keyId, boolean sender, PeerInfo peer, String globalMsgId, String globalMsgTime, int type,
            int chatType) {
        super(keyId, sender, peer, globalMsgId, globalMsgTime, type, chatType);
    }
}
