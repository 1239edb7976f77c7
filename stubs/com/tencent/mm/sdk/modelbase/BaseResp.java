package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's response base (the SDK isn't served): WeChat's answer to a request.
 */
public class BaseResp {

    public int errCode;

    public static class ErrCode {

        public static final int ERR_OK = 0;
    }
}
