package com.huawei.rcs.common;

import java.io.Serializable;

/**
 * The other party of a message or call: display name, number and URI. The URI starts as the
 * number and is replaced by setUri; the number stays as given.
 */
public class PeerInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String name;
    private final String number;
    private String uri;

    public PeerInfo(String number)
    {
        this(null, number, number);
    }

    public PeerInfo(String name, String number)
    {
        this(name, number, number);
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

    public void setName(String name)
    {
        this.name = name;
    }

    public String getNumber()
    {
        return number;
    }

    public String getUri()
    {
        return uri;
    }

    public void setUri(String uri)
    {
        this.uri = uri;
    }
}
