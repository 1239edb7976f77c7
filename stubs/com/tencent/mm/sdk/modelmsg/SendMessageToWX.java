package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK's share request (the SDK isn't served).
 */
public class SendMessageToWX {

    /**
     * Shares message to a chat (scene 0) or to the moments (scene 1); transaction names it in the
     * answer.
     */
    public static class Req extends BaseReq {

        public WXMediaMessage message;

        public int scene;

        public String transaction;

        /**
         * 2: a share request.
         */
        @Override
        public int getType() {
            return 2;
        }
    }
}
