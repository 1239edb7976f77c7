/*
 * Multi-select list for adding call members that also accepts numbers entered by hand. Manual
 * numbers arrive through onSelectionPicked, are kept in manualNumbers and listed ahead of
 * contacts, while Phone and ContactsItemInfo picks go into selectedItems. List rows are offset by
 * headerCount, and manual-number rows take the next manualCount positions; isSpecialPosition and
 * isSelectableAt rely on that layout. The done button posts the contact phones plus the manual
 * numbers through ContactEventNotifier.
 */
package com.huawei.rcs.modules.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.huawei.rcs.contact.Phone;
import com.huawei.rcs.modules.contacts.adapter.ADA_AddCallMembers;
import com.huawei.rcs.modules.contacts.adapter.ADA_PhoneBase;
import com.huawei.rcs.modules.contacts.biz.ContactEventNotifier;
import com.huawei.rcs.modules.contacts.widget.XSWEntranceItem;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FRA_AddCallMemberMultiSelect extends FRA_AddMemberMultiSelect {
    private XSWEntranceItem manualEntry;
    /**
     * Numbers entered by hand; recreated empty on each readArguments.
     */
    private ArrayList manualNumbers;
    /**
     * Counts only numbers added through onPeerSelected; toIdList and onStringItemChecked leave it
     * unchanged.
     */
    private int manualCount;

    private void addPhone(Phone phone) {
        // The phone id is the key into selectedItems, and a phone already selected is skipped. The
        // row index is the item's data index plus headerCount, so with one header row, item 4 sits
        // at row 5.
        Long id = phone.getId();
        if (!selectedItems.containsKey(id)) {
            ContactsItemInfo item = getSelectedItem(id);
            selectedItems.put(id, item);
            int position = indexOfItem(item);
            contactList.setItemChecked(position + headerCount, true);
        }
    }

    private void addContact(ContactsItemInfo item) {
        // Contacts are keyed by their contact key rather than by a phone id.
        Long id = item.getContactKey();
        if (!selectedItems.containsKey(id)) {
            selectedItems.put(id, item);
            int position = indexOfItem(item);
            contactList.setItemChecked(position + headerCount, true);
        }
    }

    /**
     * Builds a fresh list with the new number first, followed by the favourites labels. It resets
     * indexMap to the empty map from getIndexMap and shows the list through showSearchResult,
     * which then rechecks the manual numbers.
     */
    private void onPeerSelected(String number) {
        manualNumbers.add(number);
        manualCount += 1;
        List data = new ArrayList();
        List favorites = adapter.getFavouritesLabel();
        data.add(number);
        data.addAll(favorites);
        indexMap = getIndexMap();
        adapter.setSearchContacts(data, indexMap);
        shouldHideDivider(data.size());
        showSearchResult(data);
    }

    private void retainSelected(List numbers) {
        // Example: if a manual number sits at index 0 of the list and headerCount is 1, row 1 is
        // checked. Numbers absent from the list are skipped.
        for (String number : (ArrayList<String>) manualNumbers) {
            if (numbers.contains(number)) {
                int position = numbers.indexOf(number);
                contactList.setItemChecked(position + headerCount,
                        true);
            }
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        manualEntry
                .setOnClickListener(new AddCallMemberMultiSelectClickListener(
                        this));
    }

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        manualNumbers = new ArrayList();
    }

    /**
     * manualEntry is assigned here, so this must run before initListeners attaches its click
     * listener.
     */
    @Override
    protected void updateEmptyState() {
        manualEntry = (XSWEntranceItem) headView
                .findViewById(R.id.head_broadcast_message);
        manualEntry.setName(getString(R.string.str_manual_input));
        manualEntry
                .setLeftSignIcon(R.drawable.contact_group_manual);
        manualEntry.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getSelectedCount() {
        int count = super.getSelectedCount();
        // Manual numbers count toward the selection, on top of the base count.
        return count
                + (manualNumbers == null ? 0 : manualNumbers.size());
    }

    /**
     * Null is ignored entirely. An object of any other type changes no selection, but still
     * refreshes the selection state and the adapter.
     */
    public void onSelectionPicked(Object item) {
        if (item != null) {
            if (item instanceof Phone) {
                addPhone((Phone) item);
            } else if (item instanceof String) {
                onPeerSelected((String) item);
            } else if (item instanceof ContactsItemInfo) {
                addContact((ContactsItemInfo) item);
            }
            int currCount = getSelectedCount();
            updateSelectionState(currCount);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void showSearchResult(List data) {
        super.showSearchResult(data);
        retainSelected(data);
    }

    @Override
    protected void onStringItemChecked(String number, boolean isChecked) {
        // Adds or removes a number only when its presence differs from the check state, so
        // repeated events have no effect.
        boolean hadExist = manualNumbers.contains(number);
        if (isChecked && !hadExist) {
            manualNumbers.add(number);
        }
        if (!isChecked && hadExist) {
            manualNumbers.remove(number);
        }
    }

    /**
     * Returns a copy, so callers cannot change the internal list.
     */
    public ArrayList getManualNumbers() {
        ArrayList result = new ArrayList();
        result.addAll(manualNumbers);
        return result;
    }

    /**
     * Contact phones come first, then manual numbers. getSelectedItems must return a non-null list
     * here.
     */
    public ArrayList getCallNumbers() {
        ArrayList selectContacts = getSelectedItems();
        ArrayList callNumbers = new ArrayList();

        for (ContactsItemInfo contactsItemInfo : (ArrayList<ContactsItemInfo>) selectContacts) {
            callNumbers.add(contactsItemInfo.getPhones());
        }
        if (manualNumbers != null) {
            callNumbers.addAll(manualNumbers);
        }
        return callNumbers;
    }

    @Override
    protected boolean isSelectionEmpty() {
        // Always false, so the selection is never reported as empty, even when nothing is picked.
        return false;
    }

    @Override
    public void onRightClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("com.huawei.rcs.modules.contacts.MULTI_CALL_NUMBERS",
                getCallNumbers());
        ContactEventNotifier.getInstance().notifyObservers(intent);
    }

    /**
     * Replaces the manual numbers with the given list and rechecks their rows in the favourites
     * list. A null argument just clears them.
     */
    public void toIdList(final ArrayList manualNumbersArg) {
        manualNumbers.clear();
        if (manualNumbersArg != null) {
            manualNumbers.addAll(manualNumbersArg);
            List data = adapter.getFavouritesLabel();
            retainSelected(data);
        }
    }

    @Override
    protected ADA_PhoneBase createAdapter() {
        return new ADA_AddCallMembers(mActivity,
                headerCount, originalMembers);
    }

    @Override
    protected boolean isSpecialPosition(int position, int headerCount) {
        // Example: headerCount 1 and manualCount 2 make positions 1 and 2 special. Setting the
        // divider to the stranger heading is a side effect of the check.
        boolean flag = position >= headerCount
                && position < headerCount + manualCount;
        if (flag) {
            dividerLetter
                    .setText(getString(R.string.str_stranger_number));
        }

        return flag;
    }

    @Override
    protected List getContactList() {
        List contacts = null;
        if (manualNumbers != null) {
            contacts = super.getContactList();
            // Inserting at index 0 places manual numbers before the contacts, matching the
            // positions that isSpecialPosition treats as manual rows.
            contacts.addAll(0, manualNumbers);
        } else {
            contacts = super.getContactList();
        }

        return contacts;
    }

    @Override
    protected HashMap getIndexMap() {
        // Returns a new empty map on each call, so no letter index applies to this list.
        return new HashMap();
    }

    @Override
    protected boolean isSelectableAt(int position, int headerCount) {
        // The header offset passed to the base check is widened by manualCount. For example,
        // headerCount 1 and manualCount 2 give the base an offset of 3.
        return super.isSelectableAt(position, headerCount + manualCount);
    }
}
