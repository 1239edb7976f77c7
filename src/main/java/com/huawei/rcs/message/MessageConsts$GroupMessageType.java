package com.huawei.rcs.message;

/**
 * 群组消息显示类型
 */
public final class MessageConsts$GroupMessageType
{
    /**
     * File-type codes run from 100 to 111 in send/receive pairs. Send codes are even and receive
     * codes are odd.
     */
    public static final int FILE_SEND = 100;
    public static final int FILE_RECV = 101;
    public static final int IMAGE_SEND = 102;
    public static final int IMAGE_RECV = 103;
    public static final int PTT_SEND = 104;
    public static final int PTT_RECV = 105;
    public static final int VCARD_SEND = 106;
    public static final int VCARD_RECV = 107;
    public static final int LOCATION_SEND = 108;
    public static final int LOCATION_RECV = 109;
    public static final int VIDEO_SEND = 110;
    public static final int VIDEO_RECV = 111;
    
    public static final int CLEAR_MARK = 30;
    
    // 消息草稿
    public static final int TEXT_DRAFT = 3;
    
    // 短消息
    public static final int TEXT_SEND = 4;
    /**
     * Text codes do not follow that pairing: receive is 1, draft is 3 and send is 4.
     */
    public static final int TEXT_RECV = 1;
    
    /**
     * Member events use 50 to 53 and group events use 60 to 64. 62 is not assigned here.
     */
    public static final int MEMBER_ENTER = 50;
    public static final int MEMBER_LEAVE = 51;
    public static final int MEMBER_INIVTE = 52;
    public static final int MEMBER_REJECT = 53;
    public static final int GROUP_CHAIRMAN_CHANGE = 63;
    public static final int GROUP_END = 61;
    public static final int GROUP_INIVTE = 60;
    public static final int GROUP_SUBJECT_CHANGE = 64;
    public static final int NONE = 130;
}
