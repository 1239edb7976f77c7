package com.huawei.rcs.utils;

import com.huawei.rcs.contact.ContactsInfo;

import java.util.Comparator;

/**
 * Stand-in for the RCS SDK's contact comparator (the SDK can't be had): orders contacts by their
 * sort key, ignoring case, those without one last.
 */
public class ComparatorUtil implements Comparator<ContactsInfo> {

    @Override
    public int compare(ContactsInfo a, ContactsInfo b) {
        String x = a.getSortkey_info();
        String y = b.getSortkey_info();
        if (x == null || y == null) {
            return x == null ? (y == null ? 0 : 1) : -1;
        }
        return x.compareToIgnoreCase(y);
    }
}
