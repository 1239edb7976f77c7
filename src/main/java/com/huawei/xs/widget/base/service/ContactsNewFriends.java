package com.huawei.xs.widget.base.service;

/**
 * A new friend: a number found to belong to an RCS user who is not yet a contact, as a row of the
 * newFriend table (visibility 1 shown, 0 hidden). The status is the row's state on the screen: 1
 * while it waits to be added.
 */
public class ContactsNewFriends
{
    private long id = -1;
    private String number;
    private int fromType;
    private String fromPeople;
    private int visibility = 1;
    private int status;

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    /**
     * Rows are numbered in the order their numbers were found, so the row id orders them by date.
     */
    public long getDate()
    {
        return id;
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

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }
}
