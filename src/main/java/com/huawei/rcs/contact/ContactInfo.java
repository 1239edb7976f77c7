/*
 * Holds one contact's RCS data and carries it between processes as a Parcelable. Only the
 * capabilities, the contact string, the RCS status and the cookie go into a parcel. Type, friend
 * relation, ids, note and the SIP and inter numbers come back at Java defaults after unparcelling.
 * getStatus and isRcsUser pass the raw type, status and relation to the CapqUtil singleton instead
 * of reading a stored result.
 */
package com.huawei.rcs.contact;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactInfo implements Parcelable {
    /**
     * Android calls this to rebuild instances; it hands each parcel to the Parcel constructor,
     * which must read fields in the order writeToParcel writes them.
     */
    public static final Creator CREATOR = new Creator() {
        public ContactInfo createFromParcel(Parcel _in) {
            return new ContactInfo(_in);
        }

        public ContactInfo[] newArray(int size) {
            return new ContactInfo[size];
        }
    };
    /**
     * RCSE_CAPABLE and RCS_ACTIVE share the value 1, so a bare 1 cannot tell them apart without
     * knowing which set of codes is meant.
     */
    public static final int RCSE_CAPABLE = 1;
    public static final int RCS_ACTIVE = 1;
    public static final int RCS_BLOCKED = 4;
    public static final int RCS_CANCELLED = 7;
    public static final int RCS_CAPABLE = 0;
    public static final int RCS_PENDING = 6;
    public static final int RCS_PENDING_OUT = 5;
    public static final int RCS_REVOKED = 3;
    private Capabilities capabilities = null;
    private long contactId = 0;
    private int contactType;
    private String contact = null;
    private int iFriendRelation;
    private long id = 0;
    private String inter_number = null;
    private String note;
    private long rawContactId = 0;
    private long rcsDwCookie = 0;
    private int rcsStatus;
    private int rcsType;
    private String sipNumber = null;

    /**
     * Starts rcsType, iFriendRelation and rcsStatus at 255, so getStatus sees 255 for any of them
     * not yet set.
     */
    public ContactInfo(String contact, int contactType) {
        this.contact = contact;
        this.contactType = contactType;
        this.rcsType = 255;
        this.iFriendRelation = 255;
        this.rcsStatus = 255;
        this.note = null;
    }

    /**
     * Reads the presence byte, the optional capabilities, then contact, status and cookie; any
     * change here must match writeToParcel or every later read is misaligned. rcsType and
     * iFriendRelation stay 0 here, not 255 as in the other constructors.
     */
    public ContactInfo(Parcel _in) {
        if (_in.readByte() > (byte) 0) {
            this.capabilities = (Capabilities) Capabilities.CREATOR.createFromParcel(_in);
        } else {
            this.capabilities = null;
        }
        this.contact = _in.readString();
        this.rcsStatus = _in.readInt();
        this.rcsDwCookie = _in.readLong();
    }

    /**
     * Copies only contact and cookie by value and assigns the same Capabilities reference, so
     * changes to the capabilities show in both objects. Status, type and relation reset to 255
     * instead of being copied, and ids and numbers keep defaults.
     */
    public ContactInfo(ContactInfo cInfo) {
        this.contact = cInfo.getContact();
        this.rcsDwCookie = cInfo.getRcsDwCookie();
        this.capabilities = cInfo.capabilities;
        this.rcsType = 255;
        this.iFriendRelation = 255;
        this.rcsStatus = 255;
        this.note = null;
    }

    /**
     * Leaves every int and long at 0 and every String null, unlike the constructors that use 255.
     */
    public ContactInfo() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel _dest, int _flags) {
        // Presence flag followed by the capabilities, as read back by the Parcel constructor
        if (this.capabilities != null) {
            _dest.writeByte((byte) 1);
            this.capabilities.writeToParcel(_dest, _flags);
        } else {
            _dest.writeByte((byte) 0);
        }
        // After the capabilities block come contact, status and cookie; nothing else is written,
        // so other fields are lost in a round trip.
        _dest.writeString(this.contact);
        _dest.writeInt(this.rcsStatus);
        _dest.writeLong(this.rcsDwCookie);
    }

    public String toString() {
        String display = "";
        // Lists contact, status and cookie, then appends a capabilities line only when
        // capabilities is non-null.
        display = ((display + "- Contact: " + this.contact + "\n") + "- RCS Status: " + this.rcsStatus + "\n") + "- RCS rcsDwCookie: " + this.rcsDwCookie + "\n";
        return this.capabilities != null ? (display + "- Capabilities: " + this.capabilities.toString()) + "\n" : display;
    }

    public Capabilities getCapabilities() {
        return this.capabilities;
    }

    public String getContact() {
        return this.contact;
    }

    public int getContactType() {
        return this.contactType;
    }

    /**
     * The result is computed by CapqUtil from three raw fields, so it can differ from the stored
     * rcsStatus.
     */
    public int getStatus() {
        return CapqUtil.getInstance().getStatus(this.rcsType, this.rcsStatus, this.iFriendRelation);
    }

    public String getNote() {
        return this.note;
    }

    public int getFriendRelation() {
        return this.iFriendRelation;
    }

    public int getRCSType() {
        return this.rcsType;
    }

    public String getSipNumber() {
        return this.sipNumber;
    }

    public String getInterNumber() {
        return this.inter_number;
    }

    public long getId() {
        return this.id;
    }

    public long getRawContactId() {
        return this.rawContactId;
    }

    public long getContactId() {
        return this.contactId;
    }

    public long getRcsDwCookie() {
        return this.rcsDwCookie;
    }

    public boolean isRcsUser() {
        return CapqUtil.getInstance().isRcsUser(this.rcsType);
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setFriendRelation(int relation) {
        this.iFriendRelation = relation;
    }

    public void setRcsStatus(int rcsStatus) {
        this.rcsStatus = rcsStatus;
    }

    public void setRCSType(int type) {
        this.rcsType = type;
    }

    public void setSipNumber(String sipNumber) {
        this.sipNumber = sipNumber;
    }

    public void setInterNumber(String interNumber) {
        this.inter_number = interNumber;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setRawContactId(long rawContactId) {
        this.rawContactId = rawContactId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public void setCapabilities(Capabilities capabilities) {
        this.capabilities = capabilities;
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
    }

    public void setRcsDwCookie(long rcsDwCookie) {
        this.rcsDwCookie = rcsDwCookie;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
