package com.huawei.rcs.contact;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * One number of a contact, or of no contact (then its id and contact id are -1 and its name is
 * the number), with what the capability query and the presence subscription know of it. It is a
 * snapshot: ContactApi.getPhone gives a fresh one.
 */
public class Phone implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The type every stored number has (ContactsContract's Phone.TYPE_MOBILE).
     */
    static final int TYPE_MOBILE = 2;
    private final long id;
    private final long contactId;
    private final String number;
    private final String displayname;
    private final String sortkey;
    int rcsType = CapqUtil.UNKNOWN;
    int serviceStatus = CapqUtil.STATUS_OFFLINE;
    int friendRelation = CapqUtil.UNKNOWN;
    String nickName;
    String iconPath;
    String selfNote;

    Phone(long id, long contactId, String number, String displayname, String sortkey) {
        this.id = id;
        this.contactId = contactId;
        this.number = number;
        this.displayname = displayname;
        this.sortkey = sortkey;
        ContactApi.readPresence(this);
    }

    public long getId() {
        return this.id;
    }

    public long getContactId() {
        return this.contactId;
    }

    public String getNumber() {
        return this.number;
    }

    public String getDisplayname() {
        return this.displayname;
    }

    public String getSortkey() {
        return this.sortkey;
    }

    public int getType() {
        return TYPE_MOBILE;
    }

    public String getNickName() {
        return this.nickName;
    }

    public boolean isRcsUser() {
        return CapqUtil.getInstance().isRcsUser(this.rcsType);
    }

    public int getServiceStatus() {
        return this.serviceStatus;
    }

    public int getStatus() {
        return CapqUtil.getInstance().getStatus(this.rcsType, this.serviceStatus, this.friendRelation);
    }

    /**
     * The picture the number's owner publishes, or null while none is known.
     */
    public Bitmap getPhoto(Context context) {
        return TextUtils.isEmpty(this.iconPath) ? null : BitmapFactory.decodeFile(this.iconPath);
    }

    /**
     * Asks again whether the number is an RCS user; a change is broadcast as PHONEINFO_CHANGED.
     */
    public void queryCapability(Context context) {
        ContactApi.queryCapability(context, this);
    }

    /**
     * Subscribes to the number's presence; the new relation is broadcast as PHONEINFO_CHANGED.
     */
    public void addBuddy(Context context) {
        ContactApi.addBuddy(context, this);
    }
}
