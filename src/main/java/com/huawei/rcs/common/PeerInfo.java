package com.huawei.rcs.common;

import java.io.Serializable;

/**
 * The other side of a call, a call log entry or a message, known by its number. Serializable, as
 * it travels inside call sessions and messages put into intents.
 */
public class PeerInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String number;

    public PeerInfo(String number)
    {
        this.number = number;
    }

    public String getNumber()
    {
        return number;
    }
}
