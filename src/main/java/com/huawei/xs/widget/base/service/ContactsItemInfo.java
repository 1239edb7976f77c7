package com.huawei.xs.widget.base.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.utils.PinyinHelper;

import java.io.Serializable;

/**
 * contact information.
 */
public class ContactsItemInfo implements Parcelable, Serializable, Cloneable
{
    private static final long serialVersionUID = 5858900214795379447L;
    
    /**
     * Android finds the Parcelable creator by this public static field name, so it must stay named
     * CREATOR.
     */
    public static final Parcelable.Creator CREATOR = new ContactsItemInfoCreator();
    /**
     * whether contact's avatar exists.
     */
    boolean hasAvatar;
    /**
     * sort key.
     */
    private String sortKey = null;
    /**
     * whether item is starred. 
     */
    private boolean starred;
    /**
     * item status.
     */
    private int status;
    /**
     * item type.
     */
    private int type;
    /**
     * initials of item name. 
     */
    String initials = null;
    /**
     * identify item in contacts database. 
     */
    long contactId = 0L;
    /**
     * whether item has been selected.
     */
    boolean checked = false;
    /**
     * whether item is enabled.
     */
    private boolean enabled = true;
    /**
     * string used for indexing in contacts.
     */
    private String sortLetter;
    /**
     * whether item is searchable. 
     */
    private boolean searchable = true;
    /**
     * item display name in contacts. 
     */
    String displayName = null;
    /**
     * item phones belonging to that contact person. 
     */
    String phones = null;
    /**
     * number of entries in phones.
     */
    private int nameCount;
    /**
     * item name in contacts.
     */
    String name;
    /**
     * item email in contacts.
     */
    String email = null;
    /**
     * item priority.
     */
    int priority = 0;
    /**
     * whole pinyin of item.
     */
    String fullPinyin = null;
    /**
     * remarks of item. 
     */
    private String remark = null;
    
    /**
     * pinyin initials of text.
     * @param str text.
     * @return pinyin initials.
     */
    public static String toPinyinInitials(String str)
    {
        // Example: "Bob" comes back as "Bob", because ASCII is copied as is. Each character above
        // 128 gives the first letter of its first reading. A character with no reading, or an
        // empty one, is dropped.
        char[] words = str.toCharArray();
        String result = "";
        for (int i = 0; i < words.length; i++)
        {
            // Code 128 itself is not above the limit, so it is copied unchanged like ASCII.
            if (words[i] > 128)// non-English, it will be treated as Asian langauges
            {
                String[] strs = PinyinHelper.toPinyinStringArray(words[i]);
                if (strs != null && strs.length > 0 && strs[0] != null && !strs[0].isEmpty())
                {
                    char c = strs[0].charAt(0);
                    result += c;
                }
            }
            else
            {
                result += words[i];
            }
        }
        return result;
    }
    
    /**
     * whole pinyin of text.
     * @param str text.
     * @return whole pinyin.
     */
    public static String toPinyin(String str)
    {
        // Like toPinyinInitials, but it appends the whole first reading instead of its first
        // letter. Characters without readings add nothing.
        char[] words = str.toCharArray();
        String result = "";
        for (int i = 0; i < words.length; i++)
        {
            if (words[i] > 128)// non-English, it will be treated as Asian langauges
            {
                String[] strs = PinyinHelper.toPinyinStringArray(words[i]);
                if (strs != null && strs.length > 0)
                {
                    String initials = strs[0];
                    result += initials;
                }
            }
            else
            {
                result += words[i];
            }
        }
        return result;
    }
    
    /**
     * @return a copy of item.
     */
    public ContactsItemInfo copy()
    {
        // The class implements Cloneable, so super.clone() gives a field-by-field copy. The fields
        // are primitives and Strings, and the copy shares the same String objects. The null return
        // is only reached through the catch block.
        ContactsItemInfo cloned = null;
        try
        {
            cloned = (ContactsItemInfo)super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            LogApi.i("ContactsItemInfo", "clone -> " + e.getMessage());
        }
        return cloned;
    }
    
    /**
     * set item type.
     * @param type item type.
     */
    public void setType(int type)
    {
        this.type = type;
    }
    
    /**
     * set item contact id.
     * @param contactId item contact id.
     */
    public void setContactId(long contactId)
    {
        this.contactId = contactId;
    }
    
    /**
     * set whether item has been selected.
     * @param checked true or false.
     */
    public void setChecked(boolean checked)
    {
        this.checked = checked;
    }
    
    /**
     * @return item contact id.
     */
    public long getContactId()
    {
        return contactId;
    }
    
    /**
     * set item status. 
     * @param status item status.
     */
    public void setStatus(int status)
    {
        this.status = status;
    }
    
    /**
     * set item starred.
     * @param starred true or false.
     */
    public void setStarred(boolean starred)
    {
        this.starred = starred;
    }
    
    /**
     * @return item name initials.
     */
    public String getInitials()
    {
        return initials;
    }
    
    /**
     * set item sort letter.
     * @param sortLetterParam item sort letter.
     */
    public void setSortLetter(String sortLetterParam)
    {
        this.sortLetter = sortLetterParam;
    }
    
    @Override
    public Object clone()
    {
        // Delegates so clone() and copy() always return the same kind of shallow copy.
        return copy();
    }
    
    /**
     * @return source name of item.
     */
    public String getName()
    {
        return name;
    }
    
    /**
     * set item name initials.
     * @param initials item name initials.
     */
    public void setInitials(String initials)
    {
        this.initials = initials;
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    /**
     * @return contactId of item
     */
    public long getContactKey()
    {
        return this.contactId;
    }
    
    /**
     * set item source name.
     * @param name item name.
     */
    public void setName(String name)
    {
        // A non-null name recomputes fullPinyin and initials from it. A null name leaves the
        // previous derived values in place.
        this.name = name;
        if (this.name != null)
        {
            String nameTemp = this.name;
            setFullPinyin(ContactsItemInfo.toPinyin(nameTemp));
            setInitials(ContactsItemInfo.toPinyinInitials(nameTemp));
        }
    }
    
    /**
     * @return show name of item.
     */
    public String getDisplayName()
    {
        return displayName;
    }
    
    /**
     * set item show name.
     * @param name item name.
     */
    public void setDisplayName(String name)
    {
        this.displayName = name;
        // The name takes precedence. The display name only drives fullPinyin and initials while no
        // name has been set, so calling setName later overwrites them.
        if (this.name == null && this.displayName != null)
        {
            String nameTemp = this.displayName;
            setFullPinyin(ContactsItemInfo.toPinyin(nameTemp));
            setInitials(ContactsItemInfo.toPinyinInitials(nameTemp));
        }
    }
    
    /**
     * @return item phones.
     */
    public String getPhones()
    {
        return phones;
    }
    
    /**
     * set item phones.
     * @param phones item phones.
     */
    public void setPhones(String phones)
    {
        this.phones = phones;
        // phones must not be null. Example: "a、b、c" gives 3, and text without the separator gives
        // 1. "a、" gives 1, because split drops trailing empty parts.
        nameCount = phones.contains("、") ? phones.split("、").length : 1;
    }
    
    /**
     * @return item whole pinyin.
     */
    public String getFullPinyin()
    {
        return fullPinyin;
    }
    
    /**
     * set item whole pinyin.
     * @param param item whole pinyin.
     */
    public void setFullPinyin(String param)
    {
        this.fullPinyin = param;
    }
    
    /**
     * @return item email.
     */
    public String getEmail()
    {
        return email;
    }
    
    /**
     * set item email.
     * @param email item email.
     */
    public void setEmail(String email)
    {
        this.email = email;
    }
    
    /**
     * @return item type.
     */
    public int getType()
    {
        return this.type;
    }
    
    /**
     * @return item status.
     */
    public int getStatus()
    {
        return this.status;
    }
    
    /**
     * @return true or false, whether item selecting.
     */
    public boolean isChecked()
    {
        return this.checked;
    }
    
    /**
     * @return true or false, whether item is starred.
     */
    public boolean isStarred()
    {
        return this.starred;
    }
    
    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // The write order must match ContactsItemInfoCreator.readFromParcel field for field.
        // Fields not written here, such as type, status, starred, sortLetter and remark, come back
        // with their defaults.
        out.writeLong(contactId);
        out.writeString(email);
        out.writeString(displayName);
        out.writeString(phones);
        out.writeString(fullPinyin);
        out.writeString(initials);
        out.writeInt(priority);
        // Booleans travel as 1 or 0 ints and are read back as "not zero".
        out.writeInt(hasAvatar ? 1 : 0);
        out.writeString(name);
        out.writeInt(checked ? 1 : 0);
    }
    
}
