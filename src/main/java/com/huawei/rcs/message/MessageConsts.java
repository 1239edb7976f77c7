/*
 * Holds the string keys of a file record and the integer display types of group messages; both
 * nested classes are only constant holders. The group types fall into bands: media at 100–111,
 * text at 1, 3 and 4, member events at 50–53, group events at 60–64, and 130 for none.
 */
package com.huawei.rcs.message;

/**
 * Constants of the message layer: the keys of a file record and the display types of group
 * messages.
 */
public final class MessageConsts
{
    /**
     * 文件记录
     */
    public static final class File
    {
        public static final String ID = "_id";
        public static final String MESSAGE_ID = "msg_id";
        public static final String FILE_NAME = "file_name";
        public static final String FILE_SIZE = "file_size";
        public static final String DURATION = "file_duration";
        public static final String TRANSFERRED = "transfer_progress";
        public static final String STATE = "transfer_status";
        /**
         * The file itself is found under the "file_path" key, so FILE_CONTENT holds a path.
         */
        public static final String FILE_CONTENT = "file_path";
        public static final String FILE_DOWNLOAD_URL = "file_download_url";
        public static final String FILE_ICON = "compress_path";
        public static final String FILE_VALIDITY = "file_validity";
        public static final String CONVERSATION_ID = "thread_id";
        public static final String CONTACT_NUMBER = "peer_uri";
        public static final String CONTACT_NAME = "peer_name";
        public static final String GLOBAL_TRANSFER_ID = "global_trans_id";
        /**
         * DIRECTION is stored under "type", while the file's kind is stored under "file_type"
         * (TYPE), so the two must not be swapped.
         */
        public static final String DIRECTION = "type";
        public static final String CHAT_TYPE = "chat_type";
        public static final String TRANSFER_PROTOTOL = "transfer_type";
        public static final String TYPE = "file_type";
    }

    /**
     * 群组消息显示类型
     */
    public static final class GroupMessageType
    {
        /**
         * Media types come in pairs with even for sending and odd for receiving; for example, 102
         * is an image sent and 103 is an image received.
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
         * Text does not follow the media pairing: a received text is 1 and a sent text is 4.
         */
        public static final int TEXT_RECV = 1;
    
        public static final int MEMBER_ENTER = 50;
        public static final int MEMBER_LEAVE = 51;
        public static final int MEMBER_INIVTE = 52;
        public static final int MEMBER_REJECT = 53;
        public static final int GROUP_CHAIRMAN_CHANGE = 63;
        public static final int GROUP_END = 61;
        public static final int GROUP_INIVTE = 60;
        public static final int GROUP_SUBJECT_CHANGE = 64;
        /**
         * 130 lies outside every band above, so it cannot be mistaken for a real type.
         */
        public static final int NONE = 130;
    }
}
