package com.huawei.rcs.modules.more.custom.database;

/**
 * Kind of a system message's content, stored as its code in the contentType column (0, 1 or 2):
 * plain text shown in the list, an address opened in the web screen, or markup shown there.
 */
public enum ContentType
{
    TEXT(0), URL(1), HTML(2);

    private final int code;

    ContentType(int code)
    {
        this.code = code;
    }

    public int getCode()
    {
        return code;
    }

    /**
     * Null for a code that names no type.
     */
    public static ContentType fromCode(int code)
    {
        for (ContentType type : values())
        {
            if (type.code == code)
            {
                return type;
            }
        }
        return null;
    }
}
