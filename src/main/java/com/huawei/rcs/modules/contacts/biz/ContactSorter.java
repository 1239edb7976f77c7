package com.huawei.rcs.modules.contacts.biz;

import com.huawei.rcs.contact.Phone;
import com.huawei.xs.widget.contacts.db.ContactUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts phones by their sort key, ignoring case, so a letter index can be built over them. A phone
 * without a sort key goes last.
 */
public class ContactSorter {

    public static void sort(List phones) {
        Collections.sort((List<Phone>) phones, new Comparator<Phone>() {
            @Override
            public int compare(Phone lhs, Phone rhs) {
                String left = lhs.getSortkey();
                String right = rhs.getSortkey();
                if (ContactUtils.isBlank(left)) {
                    return ContactUtils.isBlank(right) ? 0 : 1;
                }
                return ContactUtils.isBlank(right) ? -1 : left.compareToIgnoreCase(right);
            }
        });
    }
}
