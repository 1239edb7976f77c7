package com.huawei.rcs.message;

/**
 * 文件记录
 */
public final class MessageConsts$File
{
    /**
     * Keys of a file record. Constant names often differ from the stored key, so match on the
     * string value.
     */
    public static final String ID = "_id";
    public static final String MESSAGE_ID = "msg_id";
    public static final String FILE_NAME = "file_name";
    public static final String FILE_SIZE = "file_size";
    public static final String DURATION = "file_duration";
    public static final String TRANSFERRED = "transfer_progress";
    public static final String STATE = "transfer_status";
    public static final String FILE_CONTENT = "file_path";
    public static final String FILE_DOWNLOAD_URL = "file_download_url";
    public static final String FILE_ICON = "compress_path";
    public static final String FILE_VALIDITY = "file_validity";
    public static final String CONVERSATION_ID = "thread_id";
    public static final String CONTACT_NUMBER = "peer_uri";
    public static final String CONTACT_NAME = "peer_name";
    public static final String GLOBAL_TRANSFER_ID = "global_trans_id";
    /**
     * DIRECTION is stored under "type". The file kind is TYPE, stored under "file_type".
     */
    public static final String DIRECTION = "type";
    public static final String CHAT_TYPE = "chat_type";
    public static final String TRANSFER_PROTOTOL = "transfer_type";
    public static final String TYPE = "file_type";
}
