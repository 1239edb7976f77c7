/*
 * Exposes the contact service's sort, summary and phone-id indexes as sorted key lists and as
 * count maps shifted by a fixed offset. It also returns flattened copies of the service's phone
 * and summary lists. Each getter fetches the map or list from the facade anew, so results reflect
 * the service state at call time.
 */
package com.huawei.rcs.modules.contacts.biz;

import com.huawei.xs.widget.contacts.service.ContactServiceFacade;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContactCountHelper {

    /**
     * Added to every index count; set once from the constructor argument.
     */
    private final int offset;

    private final ContactServiceFacade service;

    public ContactCountHelper(int dbodyCount) {
        offset = dbodyCount;
        service = ContactServiceFacade.getInstance();
    }

    /**
     * Returns the map's keys in natural String order, or null when the map is null; the map itself
     * is left unchanged.
     */
    private ArrayList sortedKeys(HashMap map) {
        if (null != map) {
            final ArrayList list = new ArrayList();
            for (Map.Entry<String, Integer> entry : (Set<Map.Entry<String, Integer>>) map.entrySet()) {
                list.add(entry.getKey());
            }
            Collections.sort(list);
            return list;
        }

        return null;
    }

    /**
     * Builds a new map with each count raised by dbodyCount, e.g. {"A"=3} with 2 gives {"A"=5}; a
     * null map gives null.
     */
    private HashMap addOffset(HashMap map, int dbodyCount) {
        if (null != map) {
            final HashMap counts = new HashMap();
            for (Map.Entry<String, Integer> entry : (Set<Map.Entry<String, Integer>>) map.entrySet()) {
                counts.put(entry.getKey(), entry.getValue() + dbodyCount);
            }
            return counts;
        }

        return null;
    }

    public ArrayList getSortIndexKeys() {
        return sortedKeys(service.getSortIndex());
    }

    public HashMap getSortIndexCounts() {
        return addOffset(service.getSortIndex(), offset);
    }

    /**
     * Favourites come first, then the full phone list; entries present in both appear twice, and a
     * null list is skipped, so the result is never null.
     */
    public List getCombinedList() {
        final List combinedList = new ArrayList();

        final List favList = service.getFavoritePhones();
        final List allList = service.getPhoneList();
        if (null != favList) {
            combinedList.addAll(favList);
        }

        if (null != allList) {
            combinedList.addAll(allList);
        }

        return combinedList;
    }

    public List getList() {
        final List allList = new ArrayList();
        final List phoneList = service.getContactSummaries();
        if (null != phoneList) {
            allList.addAll(phoneList);
        }

        return allList;
    }

    public ArrayList getSummaryIndexKeys() {
        return sortedKeys(service.getSummaryIndex());
    }

    public HashMap getSummaryIndexCounts() {
        return addOffset(service.getSummaryIndex(), offset);
    }

    public ArrayList getPhoneIdIndexKeys() {
        return sortedKeys(service.getPhoneIdIndex());
    }

    public HashMap getPhoneIdIndexCounts() {
        return addOffset(service.getPhoneIdIndex(), offset);
    }
}
