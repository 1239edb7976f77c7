/*
 * Builds the contacts tab on top of FRA_ContactsBase's list, letter widget and search box. The
 * rows always come from ContactServiceFacade's favourite list, copied fresh on each load.
 * loadContacts creates the adapter once, then refreshes the rows, the index counts and the
 * letters; it runs on every onResume and whenever the search text becomes empty. filterBySearch
 * swaps the matches into the adapter and returns a code for the base class. Two local broadcast
 * receivers hold this fragment; they are registered in initData and removed in onDestroy.
 */
package com.huawei.rcs.modules.contacts.db.local;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.rcs.modules.call.CallLogDetailLauncher;
import com.huawei.rcs.modules.contacts.FRA_ContactsBase;
import com.huawei.rcs.modules.contacts.widget.XSWEntranceItem;
import com.huawei.xs.widget.base.XSWLeftSlidingActionListView;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.contacts.service.ContactServiceFacade;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The contacts tab: the user's own contacts with their letter index and search, the entrances to
 * all the phone's contacts and to the new friends, and a button that adds a contact. It reloads
 * whenever it resumes, which the stored contacts' changes also trigger.
 */
public class FRA_LocalContactsAll extends FRA_ContactsBase {

    /**
     * The base class's contactList cast to the sliding list type in initView; it is null before
     * that.
     */
    XSWLeftSlidingActionListView contactsListView;

    /**
     * Created on the first loadContacts and reused after that; filterBySearch uses it directly, so
     * a load has to come first.
     */
    private ADA_ContactsLocal adapter;

    private final BroadcastReceiver tabReceiver = new LocalContactsTabReceiver(this);

    private final BroadcastReceiver refreshReceiver = new RefreshReceiver(this);

    /**
     * A copy of the stored contacts, in the order of the letter index.
     */
    private List getContacts() {
        // The list itself is new, but the contacts in it are the stored objects. The marks set by
        // searchContacts therefore land on those shared objects. A null stored list gives an empty
        // list.
        List contacts = new ArrayList();
        List stored = ContactServiceFacade.getInstance().getFavouriteList();
        if (stored != null) {
            contacts.addAll(stored);
        }
        return contacts;
    }

    /**
     * Matches the text against the name, the initials and the number, and marks the matched range
     * the way the adapter highlights it.
     */
    private List searchContacts(String text) {
        List result = new ArrayList();
        // Name and initials are lower-cased with Locale.US, so the match does not depend on the
        // device locale. The number is matched against the raw text.
        String key = text.toLowerCase(Locale.US);
        for (ContactsItemInfo contact : (List<ContactsItemInfo>) getContacts()) {
            String name = contact.getDisplayName() == null ? "" : contact.getDisplayName().toLowerCase(Locale.US);
            String initials = contact.getInitials() == null ? "" : contact.getInitials().toLowerCase(Locale.US);
            String phones = contact.getPhones() == null ? "" : contact.getPhones();
            int nameIndex = name.indexOf(key);
            int initialsIndex = initials.indexOf(key);
            int phoneIndex = phones.indexOf(text);
            // A name match wins, then a number match, then initials. Example: with text "138", a
            // contact named "bob" whose phones are "13800" has nameIndex -1 and phoneIndex 0, so
            // start is 0.
            int start = nameIndex >= 0 ? nameIndex : (phoneIndex >= 0 ? phoneIndex : initialsIndex);
            if (start >= 0) {
                // starred is false only for a number match with no name match, so it says whether
                // the range lies in the name or the number. type and status hold the start and the
                // exclusive end. Example: text "li" in the name "ann li" gives type 4 and status
                // 6.
                contact.setStarred(phoneIndex < 0 || nameIndex >= 0);
                contact.setType(start);
                contact.setStatus(start + text.length());
                result.add(contact);
            }
        }
        return result;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_contacts_local;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        contactsListView = (XSWLeftSlidingActionListView) contactList;
        XSWEntranceItem allContacts = (XSWEntranceItem) headView.findViewById(R.id.head_all_contacts);
        allContacts.setVisibility(View.VISIBLE);
        allContacts.setOnClickListener(new OpenAllContactsClickListener(this));
        XSWEntranceItem newFriends = (XSWEntranceItem) headView.findViewById(R.id.head_new_friends);
        newFriends.setVisibility(View.VISIBLE);
        newFriends.setOnClickListener(new OpenNewFriendsClickListener(this));
        rootView.findViewById(R.id.local_contacts_add).setOnClickListener(new AddLocalContactClickListener(this));
    }

    @Override
    protected void initData() {
        super.initData();
        // Both are unregistered in onDestroy.
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(tabReceiver,
                new IntentFilter("com.huawei.rcs.modules.main.ACTION_MAIN_TAB_CHANGED"));
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(refreshReceiver,
                new IntentFilter("intent.action.QUERY_CONTACTS"));
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // the tab is given no arguments
    }

    @Override
    protected void loadContacts() {
        // Built on the first load only. Later loads, including the one for an emptied search,
        // reuse it.
        if (adapter == null) {
            adapter = new ADA_ContactsLocal(mActivity, contactList.getHeaderViewsCount());
            contactList.setAdapter(adapter);
        }
        List contacts = getContacts();
        // The index counts and the letters both come from the base's contactIndexer. They go to
        // the adapter and the letter widget together with the list.
        indexMap = contactIndexer.getSortIndexCounts();
        adapter.setContactsAndMap(contacts, indexMap);
        adapter.notifyDataSetChanged();
        letterWidget.setIconCategory(0);
        letterWidget.setLetters(contactIndexer.getSortIndexKeys());
        showSearchHint(contacts.size());
    }

    @Override
    protected int filterBySearch(String text) {
        // Return codes: 3 means the search was cleared and the full list reloaded. 2 means no
        // match, and the adapter keeps the list it had. 1 means the matches are shown.
        if ("".equals(text)) {
            loadContacts();
            return 3;
        }
        List result = searchContacts(text);
        if (result.isEmpty()) {
            return 2;
        }
        adapter.setContacts(result);
        adapter.notifyDataSetChanged();
        return 1;
    }

    @Override
    protected String getSortKey(int position, int headerCount) {
        // List positions include the header rows, so headerCount is subtracted before the adapter
        // is indexed. A null contact gives a null key.
        ContactsItemInfo contact = adapter.getContact(position - headerCount);
        return contact != null ? contact.getFullPinyin() : null;
    }

    @Override
    protected boolean isSelectableAt(int position, int headerCount) {
        // The tab has no selection mode: no row is ever selectable, and the selection is always
        // reported empty.
        return false;
    }

    @Override
    protected boolean isSelectionEmpty() {
        return true;
    }

    @Override
    protected void loadExtraData(Bundle bundle) {
    }

    @Override
    protected void handleItemClick(AdapterView parent, View view, int position, long id) {
        // Taps on header rows are skipped here; the entrance headers have their own click
        // listeners, set in initView.
        if (position >= contactList.getHeaderViewsCount()) {
            ContactsItemInfo contact = (ContactsItemInfo) parent.getItemAtPosition(position);
            if (contact != null) {
                CallLogDetailLauncher.launchCallLogDetail(mActivity, contact, "ContactList_Detail");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list on every resume, after the base's own resume work has run.
        loadContacts();
    }

    @Override
    public void onDestroy() {
        // Both receivers hold a reference to this fragment, so they are removed here to match the
        // registrations in initData.
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(tabReceiver);
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }
}
