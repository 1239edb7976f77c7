package com.huawei.rcs.contact;

import java.util.List;

/**
 * A contact with its numbers.
 */
public class Contact {
    private final long id;
    private final String displayName;
    private final List<Phone> phones;

    Contact(long id, String displayName, List<Phone> phones) {
        this.id = id;
        this.displayName = displayName;
        this.phones = phones;
    }

    public long getId() {
        return this.id;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public List<Phone> getPhones() {
        return this.phones;
    }

    /**
     * The signature the contact publishes with the first of its numbers that has one, or null.
     */
    public String getNote() {
        for (Phone phone : this.phones) {
            if (phone.selfNote != null && phone.selfNote.length() > 0) {
                return phone.selfNote;
            }
        }
        return null;
    }
}
