package com.huawei.rcs.message;

import com.huawei.rcs.common.PeerInfo;

/**
 * A text message. content names the service it went through ("rcs.im", "rcs.ipsms", ...).
 */
public class TextMessage extends Message {

    private static final long serialVersionUID = 1L;

    private String content;

    public TextMessage(long keyId, boolean sender, PeerInfo peer, String globalMsgId, String globalMsgTime, int type,
            int chatType) {
        super(keyId, sender, peer, globalMsgId, globalMsgTime, type, chatType);
    }

    /**
     * A plain text (type 1) that carries its body from the start, as drafts are read back.
     */
    public TextMessage(long keyId, boolean sender, PeerInfo peer, String globalMsgId, String globalMsgTime, String body,
            int chatType) {
        super(keyId, sender, peer, globalMsgId, globalMsgTime, 1, chatType);
        setBody(body);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
