/*
 * Holds multi-select picker state. selectedItems maps a contact key to its ContactsItemInfo, and
 * getSelectedItems, getSelectedCount and updateCount all report from it. Each load through
 * onContactsLoaded first clears the list's check marks, then merges preselected contacts from the
 * arguments, then checks the rows whose contacts are selected. Checks made on the list arrive at
 * setItemSelected, which adds or removes map entries. applySelection trims the map to an outside
 * list and applies the checks again.
 */
package com.huawei.rcs.modules.contacts;

import android.os.Bundle;

import com.huawei.rcs.contact.Phone;
import com.huawei.rcs.modules.contacts.biz.ContactsItemComparator;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.contacts.db.ContactUtils;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class FRA_ContactsMultiSelect extends FRA_MultiSelectBase {

    /**
     * Keyed by Long contact key; initListeners creates it before the parent setup runs, so the
     * first load already finds it.
     */
    protected HashMap selectedItems;

    /**
     * Preselected contacts from the arguments. restoreSelected adds only the entries whose keys
     * are also in createSelectionMap.
     */
    protected List selectedContacts;

    private List toIdList(ArrayList arrayList) {
        List idList = new ArrayList();
        Iterator arrayList$Iterator = arrayList.iterator();

        while (arrayList$Iterator.hasNext()) {
            idList.add(Long.valueOf(((ContactsItemInfo) arrayList$Iterator.next()).getContactKey()));
        }

        return idList;
    }

    /**
     * A phones string containing ";" holds more than one number. Such an item gets an error tip,
     * and its list row, offset by headerCount, is unchecked again. Otherwise put and remove are
     * guarded, so repeated check events leave the map unchanged.
     */
    private void updateSelection(int position, ContactsItemInfo item, boolean selected) {
        // an item holding several numbers cannot be selected
        if (!ContactUtils.isBlank(item.getPhones()) && item.getPhones().contains(";")) {
            showTipsBar(R.drawable.common_tips_error_icon, R.string.str_vcard_send_error, R.color.rcs_red, 0,
                    R.color.rcs_red, true, new Object[] { Integer.valueOf(0) });
            this.contactList.setItemChecked(this.headerCount + position, false);
        } else {
            Long itemId = Long.valueOf(item.getContactKey());
            boolean contains = this.selectedItems.containsKey(itemId);
            if (selected && !contains) {
                selectedItems.put(itemId, item);
            }

            if (!selected && contains) {
                selectedItems.remove(itemId);
            }
        }
    }

    /**
     * With the default createSelectionMap, which is empty, this always returns a new blank
     * ContactsItemInfo; only a map returned by a subclass can change that.
     */
    protected ContactsItemInfo getSelectedItem(Long status) {
        HashMap selectionMap = createSelectionMap();
        if (selectionMap.containsKey(status)) {
            return (ContactsItemInfo) selectionMap.get(status);
        }
        return new ContactsItemInfo();
    }

    /**
     * position is an adapter index. String items go to onStringItemChecked, which does nothing
     * here.
     */
    @Override
    protected void setItemSelected(int position, boolean selected) {
        Object item = this.adapter.getItem(position);
        if (item instanceof ContactsItemInfo) {
            updateSelection(position, (ContactsItemInfo) item, selected);
        } else if (item instanceof String) {
            onStringItemChecked((String) item, selected);
        }
    }

    /**
     * Used before loading has finished: checks every row whose contactId equals the contact's, at
     * row headerCount + index.
     */
    private void checkMatchingItem(List list, ContactsItemInfo contact) {
        int index = 0;
        Iterator list$Iterator = list.iterator();
        while (list$Iterator.hasNext()) {
            Object item = list$Iterator.next();
            if ((item instanceof ContactsItemInfo)
                    && (((ContactsItemInfo) item).getContactId() == contact.getContactId())) {
                this.contactList.setItemChecked(this.headerCount + index, true);
            }

            ++index;
        }
    }

    /**
     * Used once loading has finished: compares the key with a Phone's id or an item's contact key,
     * and checks only the first matching row.
     */
    private void checkMatchingId(List list, Long contactKey) {
        int listSize = list.size();
        for (int i = 0; i < listSize; ++i) {
            Object item = list.get(i);
            if ((item instanceof Phone) && contactKey.compareTo(Long.valueOf(((Phone) item).getId())) == 0) {
                this.contactList.setItemChecked(this.headerCount + i, true);
                return;
            }

            if ((item instanceof ContactsItemInfo) &&
                    contactKey.compareTo(Long.valueOf(((ContactsItemInfo) item).getContactKey())) == 0) {
                this.contactList.setItemChecked(this.headerCount + i, true);
                return;
            }
        }
    }

    /**
     * Drops each selected key that is missing from selectedKeys. Removal goes through the
     * iterator, so the map can change during the walk without a ConcurrentModificationException.
     */
    private void retainSelected(List selectedKeys) {
        Iterator selectedItems$Iterator = selectedItems.entrySet()
                .iterator();
        while (selectedItems$Iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) selectedItems$Iterator.next();
            Long key = (Long) entry.getKey();
            if (!selectedKeys.contains(key)) {
                selectedItems$Iterator.remove();
            }
        }
    }

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        // Can be null; restoreSelected treats null or empty as no preselection.
        this.selectedContacts = (ArrayList) bundle.getSerializable("com.huawei.rcs.modules.contacts.HAD_SELECTED_MULTI_CONTACTS");
        // The limit defaults to 40 when the argument is missing.
        this.maxCount = bundle.getInt("com.huawei.rcs.modules.contacts.SELECT_LIMITED_NUM", 40);
    }

    protected void onStringItemChecked(String item, boolean selected) {
    }

    protected void checkSelectedInList(List list) {
        Iterator selectedItems$entryIterator = selectedItems.entrySet()
                .iterator();

        while (selectedItems$entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) selectedItems$entryIterator.next();
            Long contactKey = (Long) entry.getKey();
            ContactsItemInfo contact = (ContactsItemInfo) entry.getValue();
            if (this.loaded) {
                checkMatchingId(list, contactKey);
            } else {
                checkMatchingItem(list, contact);
            }
        }
    }

    /**
     * Returns the position of searchResult in the adapter's favourites label list, matched by
     * contactId. Returns -1 when that list is null, when nothing matches, or when searchResult is
     * not a ContactsItemInfo.
     */
    protected int indexOfItem(Object searchResult) {
        List favouritesLabel = this.adapter.getFavouritesLabel();
        if (favouritesLabel == null) {
            return -1;
        }
        int index = 0;
        Iterator favouritesLabel$Iterator = favouritesLabel.iterator();

        while (favouritesLabel$Iterator.hasNext()) {
            Object info = favouritesLabel$Iterator.next();
            if ((searchResult instanceof ContactsItemInfo) &&
                    (info instanceof ContactsItemInfo) &&
                    (((ContactsItemInfo) info).getContactId() == ((ContactsItemInfo) searchResult)
                            .getContactId())) {
                return index;
            }

            ++index;
        }

        return -1;
    }

    /**
     * A null list is ignored. Otherwise selectedItems keeps only the keys present in arrayList.
     * onContactsLoaded then runs again on the adapter's current list, which also runs
     * restoreSelected when that list is non-empty, and the adapter redraws.
     */
    public void applySelection(ArrayList arrayList) {
        if (arrayList != null) {
            List entry = this.adapter.getFavouritesLabel();
            List contactList = toIdList(arrayList);
            this.retainSelected(contactList);
            this.onContactsLoaded(entry);
            this.adapter.notifyDataSetChanged();
        }
    }

    private boolean isValidList(List contacts) {
        return this.selectedItems != null && contacts != null && contacts.size() > 0;
    }

    /**
     * Skipped when the selection map does not exist yet or the list is empty. Unchecking the first
     * size rows comes first, so rows that are no longer selected lose their checks before the
     * restored and current selections are checked again.
     */
    @Override
    protected void onContactsLoaded(List contacts) {
        if (isValidList(contacts)) {
            int size = contacts.size();
            uncheckItems(size);
            this.restoreSelected();
            this.checkSelectedInList(contacts);
        }
    }

    /**
     * Unchecks list rows headerCount through headerCount + count - 1; rows beyond count keep their
     * state.
     */
    protected void uncheckItems(int count) {
        for (int i = 0; i < count; i++) {
            this.contactList.setItemChecked(this.headerCount + i, false);
        }
    }

    /**
     * Must come before super.initListeners, which loads contacts and reaches onContactsLoaded;
     * with a null map that step would be skipped.
     */
    @Override
    protected void initListeners() {
        this.selectedItems = new HashMap();
        super.initListeners();
    }

    @Override
    protected int getSelectedCount() {
        return this.selectedItems == null ? 0 : this.selectedItems.size();
    }

    @Override
    protected boolean isSelectionEmpty() {
        // Relies on initListeners having created the map.
        return this.selectedItems.size() <= 0;
    }

    /**
     * Empty in this class, so restoreSelected and getSelectedItem find nothing unless an override
     * returns a filled map.
     */
    protected HashMap createSelectionMap() {
        return new HashMap();
    }

    /**
     * Returns a new list sorted with ContactsItemComparator, so the order does not depend on
     * HashMap iteration.
     */
    public ArrayList getSelectedItems() {
        ArrayList result = new ArrayList();
        Iterator selectedItems$entryIterator = selectedItems.entrySet()
                .iterator();
        while (selectedItems$entryIterator.hasNext()) {
            ContactsItemInfo item = (ContactsItemInfo) ((Map.Entry) selectedItems$entryIterator.next()).getValue();
            result.add(item);
        }
        Collections.sort(result,
                new ContactsItemComparator());
        return result;
    }

    /**
     * Each call builds a fresh map from createSelectionMap and adds each preselected contact whose
     * key that map contains; a key that is already selected is overwritten with the map's item.
     */
    protected void restoreSelected() {
        if (this.selectedContacts != null && this.selectedContacts.size() > 0) {
            HashMap selectionMap = createSelectionMap();
            Iterator it = this.selectedContacts.iterator();
            while (it.hasNext()) {
                Long key = Long.valueOf(((ContactsItemInfo) it.next()).getContactKey());
                if (selectionMap.containsKey(key)) {
                    this.selectedItems.put(key, selectionMap.get(key));
                }
            }
        }
    }

    public void updateCount() {
        updateSelectionState(this.selectedItems.size());
    }
}
