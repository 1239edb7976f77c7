package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat SDK's message (the SDK isn't served): what is shared, with its title,
 * description and thumbnail.
 */
public class WXMediaMessage {

    public final WXWebpageObject mediaObject;

    public String title;

    public String description;

    public byte[] thumbData;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
