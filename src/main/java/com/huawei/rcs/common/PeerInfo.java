package com.huawei.rcs.common;

import java.io.Serializable;

/**
 * The other side of a call, a call log entry or a message, known by its number, with the display
 * name and the full URI where they are known. Serializable, as it travels inside call sessions and
 * messages put into intents.
 */
public class PeerInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String name;

    private final String number;

    private String uri;

    public PeerInfo(String number)
    {
        this.number = number;
    }

    public PeerInfo(String name, String number)
    {
        this.name = name;
        this.number = number;
    }

    public PeerInfo(String name, String number, String uri)
    {
        this.name = name;
        this.number = number;
        this.uri = uri;
    }

    public String getName()
    {
        return name;
    }

    public String getNumber()
    {
        return number;
    }

    /**
     * The full URI, or the number while no URI was set.
     */
    public String getUri()
    {
        return uri != null ? uri : number;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setUri(String uri)
    {
        this.uri = uri;
    }
}
