package com.huawei.rcs.modules.more.custom.database;

/**
 * A row of the MissedCall table: when it was received (sendTime), when the call came (callTime)
 * and from which number. The content is the text built for the list, not stored.
 */
public class MissedCall
{
    private long id;

    private final long sendTime;

    private final long callTime;

    private final String callNumber;

    private CharSequence content;

    public MissedCall(long sendTime, long callTime, String callNumber)
    {
        this.sendTime = sendTime;
        this.callTime = callTime;
        this.callNumber = callNumber;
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

    public long getCallTime()
    {
        return callTime;
    }

    public String getCallNumber()
    {
        return callNumber;
    }

    public CharSequence getContent()
    {
        return content;
    }

    public void setContent(CharSequence content)
    {
        this.content = content;
    }
}
