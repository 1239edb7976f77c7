/*
 * Rebuilds a ContactsItemInfo from a Parcel for the Parcelable framework and makes typed arrays of
 * it. The untyped Creator methods delegate to the typed ones.
 */
package com.huawei.xs.widget.base.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * inner creator used by parcelable.
 *
 */
class ContactsItemInfoCreator implements Parcelable.Creator
{
    public ContactsItemInfo readFromParcel(Parcel source)
    {
        ContactsItemInfo info = new ContactsItemInfo();
        // Reads must follow the exact order and types that ContactsItemInfo.writeToParcel writes,
        // because a mismatch shifts every later field.
        info.contactId = source.readLong();
        info.email = source.readString();
        info.displayName = source.readString();
        info.phones = source.readString();
        // Fields are assigned directly rather than through setName or setDisplayName, so pinyin is
        // not recomputed and is taken from the parcel.
        info.fullPinyin = source.readString();
        info.initials = source.readString();
        info.priority = source.readInt();
        // Booleans travel as ints, so any nonzero value reads as true.
        info.hasAvatar = (source.readInt() != 0);
        info.name = source.readString();
        info.checked = (source.readInt() != 0);
        return info;
    }
    
    public ContactsItemInfo[] newItemArray(int size)
    {
        return new ContactsItemInfo[size];
    }
    
    /**
     * read parcelable.
     */
    public Object createFromParcel(Parcel source)
    {
        return readFromParcel(source);
    }
    
    public Object[] newArray(int size)
    {
        return newItemArray(size);
    }
    
}
