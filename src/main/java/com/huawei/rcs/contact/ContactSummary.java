package com.huawei.rcs.contact;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A row of the contact list: the contact's name, sort key and whether one of its numbers is an
 * RCS user; from a search also where the search matched.
 */
public class ContactSummary {
    final Contact contact;
    private final String sortkey;
    private SearchMatchInfo matchInfo;

    ContactSummary(Contact contact, String sortkey) {
        this.contact = contact;
        this.sortkey = sortkey;
    }

    void setMatchInfo(SearchMatchInfo matchInfo) {
        this.matchInfo = matchInfo;
    }

    public long getContactId() {
        return this.contact.getId();
    }

    public String getDisplayName() {
        return this.contact.getDisplayName();
    }

    public String getSortkey() {
        return this.sortkey;
    }

    public boolean isRcsUser() {
        for (Phone phone : this.contact.getPhones()) {
            if (phone.isRcsUser()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first picture one of the contact's numbers has, or null.
     */
    public Bitmap getPhoto(Context context) {
        for (Phone phone : this.contact.getPhones()) {
            Bitmap photo = phone.getPhoto(context);
            if (photo != null) {
                return photo;
            }
        }
        return null;
    }

    public String getSearchMatchContent() {
        return this.matchInfo == null ? null : this.matchInfo.getContent();
    }

    public int getSearchMatchBegin() {
        return this.matchInfo == null ? 0 : this.matchInfo.getBegin();
    }

    public int getSearchMatchEnd() {
        return this.matchInfo == null ? 0 : this.matchInfo.getEnd();
    }
}
