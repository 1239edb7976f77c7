package com.huawei.rcs.modules.more.custom.database;

/**
 * A row of the SystemMessage table. For URL and HTML messages the content holds the address or
 * the markup.
 */
public class SystemMessage
{
    private long id;

    private final long sendTime;

    private final String title;

    private final String content;

    private final ContentType contentType;

    public SystemMessage(long sendTime, String title, String content, ContentType contentType)
    {
        this.sendTime = sendTime;
        this.title = title;
        this.content = content;
        this.contentType = contentType;
    }

    public long getId()
    {
        return id;
    }

    void setId(long id)
    {
        this.id = id;
    }

    public long getSendTime()
    {
        return sendTime;
    }

    public String getTitle()
    {
        return title;
    }

    public String getContent()
    {
        return content;
    }

    public ContentType getContentType()
    {
        return contentType;
    }
}
