package com.huawei.rcs.message;

/**
 * Plain holder that pairs a chat type with a folder path.
 */
public class Conversation$FolderInfo
{

    public int chatType;
    public String folderPath;

    public Conversation$FolderInfo()
    {
    }
}
