package com.huawei.xs.widget.base.service;

import java.io.Serializable;

/**
 * A friend found among the contacts: the number, where it was found (type and from whom), whether
 * it is shown, and its status (1 new, 0 handled). The date is when this entry was made.
 */
public class ContactsNewFriends implements Serializable
{
    private static final long serialVersionUID = 1L;

    private long id;
    private String number;
    private int fromType;
    private String fromPeople;
    private int visibility;
    private int status;
    private final long date = System.currentTimeMillis();

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public String getNumber()
    {
        return number;
    }

    public void setNumber(String number)
    {
        this.number = number;
    }

    public int getFromType()
    {
        return fromType;
    }

    public void setFromType(int fromType)
    {
        this.fromType = fromType;
    }

    public String getFromPeople()
    {
        return fromPeople;
    }

    public void setFromPeople(String fromPeople)
    {
        this.fromPeople = fromPeople;
    }

    public int getVisibility()
    {
        return visibility;
    }

    public void setVisibility(int visibility)
    {
        this.visibility = visibility;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public long getDate()
    {
        return date;
    }
}
