/*
 * A video file message: the constructor fixes type 7 and keeps the given file name only when there
 * is one.
 */
package com.huawei.rcs.message;

import android.text.TextUtils;

import com.huawei.rcs.common.PeerInfo;

/**
 * A video file message (type 7).
 */
public class VideoMessage extends FileMessage {

    private static final long serialVersionUID = 1L;

    protected VideoMessage(long keyId, boolean sender, PeerInfo peer, String globalMsgId, String globalMsgTime,
            String fileName, int chatType) {
        super(keyId, sender, peer, globalMsgId, globalMsgTime, 7, chatType);
        // A null or empty name is skipped, so setFileName is never called with it.
        if (!TextUtils.isEmpty(fileName)) {
            setFileName(fileName);
        }
    }
}
