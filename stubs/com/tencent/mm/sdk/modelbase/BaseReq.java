package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's request base (the SDK isn't served): a request to or from WeChat.
 */
public abstract class BaseReq {

    public abstract int getType();
}
