package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat SDK's web page content (the SDK isn't served): a link to share.
 */
public class WXWebpageObject {

    public String webpageUrl;
}
