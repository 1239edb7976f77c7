/*
 * Abstract fragment that lists contacts already chosen so the user can uncheck some before
 * confirming. readArguments takes the selection list from the arguments. loadContacts feeds a copy
 * of it to ADA_ContactsSelectManager and checks every row. Each tap then adds or removes the
 * tapped contact in that same list and adjusts selectedCount, which drives the done button.
 * handleItemClick reads adapter2 at the raw list position, which relies on initView having removed
 * the header.
 */
package com.huawei.rcs.modules.contacts;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.rcs.contact.Phone;
import com.huawei.rcs.message.Conversation;
import com.huawei.rcs.modules.contacts.adapter.ADA_ContactsSelectManager;
import com.huawei.rcs.modules.contacts.adapter.ADA_PhoneBase;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class FRA_SelectManagerBase extends FRA_ContactsSelectBase {

    /**
     * This is the list received in the arguments, and taps edit it in place. getSelectedItems
     * returns this same list, and it is null when the arguments lack the key.
     */
    private ArrayList selectedItems;

    protected ADA_ContactsSelectManager adapter2;

    /**
     * Set to the list size on each load, then moved by one per add or remove in onContactChecked.
     */
    protected int selectedCount;

    /**
     * Created empty in readArguments and never filled in this class, so the letter widget receives
     * no letters.
     */
    private ArrayList letters;

    /**
     * Checks positions 0 to size-1, one per item, since no header row precedes them.
     */
    private void checkAllItems(List dataList) {
        for (int i = 0; i < dataList.size(); i++) {
            contactList.setItemChecked(i, true);
        }
    }

    private void setupTitle() {
        titleBar.setTitle(getString(R.string.str_contact_fragment_title_selected));
        titleBar.setLeftIcon(R.drawable.common_title_bar_back_btn_bg_selector);
        titleBar.setRightIcon(R.drawable.common_title_done_selector);
        titleBar.setRightEnable(true);
        titleBar.setEnabled(false);
    }

    @Override
    protected void readArguments(Bundle arguments) {
        letters = new ArrayList();
        selectedItems = (ArrayList)arguments.getSerializable("com.huawei.rcs.modules.contacts.HAD_SELECTED_MULTI_CONTACTS");
    }

    @Override
    protected void initView(View body, Bundle bundle) {
        super.initView(body, bundle);

        setupTitle();
        removeHeader();
        hideIndexBar();
    }

    /**
     * No limit applies here. The state the list already toggled is read back and re-applied before
     * the rows are rebuilt.
     */
    @Override
    protected void handleItemClick(AdapterView parent, View view, int position, long id) {
        boolean isSelected = contactList.isItemChecked(position);
        contactList.setItemChecked(position, isSelected);
        // Rebuilds the rows, whose check marks are bound when they are built.
        contactList.invalidateViews();
        // Items are dispatched by type. Only ContactsItemInfo changes the selection here, because
        // the Conversation and String hooks are empty in this class.
        Object item = adapter2.getItem(position);
        if (item instanceof ContactsItemInfo) {
            ContactsItemInfo contactsItemInfo = (ContactsItemInfo) item;
            onContactChecked(contactsItemInfo, isSelected);
        } else if (item instanceof Conversation) {
            Conversation conversationInfo = (Conversation) item;
            onConversationChecked(conversationInfo, isSelected);
        } else if (item instanceof String) {
            String str = (String) item;
            onStringChecked(str, isSelected);
        }
        // With three selected, unchecking all three leaves 0 and disables done.
        titleBar.setRightEnable(selectedCount > 0);
    }

    @Override
    protected String getSortKey(int position, int headerCount) {
        // Only Phone items have a sort key; anything else yields null.
        String sortKey = null;
        Object item = adapter2.getItem(position - headerCount);
        if (item != null && item instanceof Phone) {
            sortKey = ((Phone)item).getSortkey();
        }
        return sortKey;
    }

    @Override
    protected boolean isSelectionEmpty() {
        return false;
    }

    protected void onConversationChecked(Conversation conversation, boolean isSelected) {
    }

    protected void onContactChecked(ContactsItemInfo contact, boolean isSelected) {
        // Checking a contact already in the list, or unchecking one that is absent, changes
        // neither the list nor selectedCount.
        boolean isChecked = selectedItems.contains(contact);
        if(isSelected && !isChecked){
            selectedItems.add(contact);
            selectedCount ++;
        }

        if(!isSelected && isChecked){
            selectedItems.remove(contact);
            selectedCount --;
        }

    }

    protected void onStringChecked(String str, boolean isSelected) {
    }

    @Override
    protected ADA_PhoneBase createAdapter() {
        // This class builds its own adapter in loadContacts instead.
        return null;
    }

    @Override
    protected HashMap getIndexMap() {
        return new HashMap();
    }

    @Override
    protected void setupLetters() {
        letterWidget.setLetters(letters);
        letterWidget.setIconCategory(3);
    }

    @Override
    protected List getDataByType() {
        // The adapter gets a fresh list, not selectedItems itself. A null selection yields an
        // empty list.
        List dataList = new ArrayList();
        if(selectedItems != null){
            dataList.addAll(selectedItems);
        }
        return dataList;
    }

    @Override
    public void onLeftClick(View buttonView) {
        // Back sends the QUIT_MYSELF callback to the host.
        notifyCallback("com.huawei.rcs.modules.contacts.QUIT_MYSELF");
    }

    @Override
    protected void loadContacts() {
        // The adapter is created once and reused. Each reload resets selectedCount and checks
        // every row, so all received contacts start selected.
        if (adapter2 == null) {
            adapter2 = new ADA_ContactsSelectManager(mActivity);
            contactList.setAdapter(adapter2);
        }
        List dataList = getDataByType();
        selectedCount = dataList.size();
        indexMap = getIndexMap();
        adapter2.setData(dataList, indexMap);
        checkAllItems(dataList);
        setupLetters();
        adapter2.notifyDataSetChanged();
    }

    public ArrayList getSelectedItems() {
        return selectedItems;
    }

    protected void hideIndexBar() {
        letterWidget.setVisibility(View.GONE);
    }

    protected void removeHeader() {
        contactList.removeHeaderView(headView);
    }

    @Override
    protected void initSelectData() {
        // Sends the same QUIT_MYSELF callback as the back button.
        notifyCallback("com.huawei.rcs.modules.contacts.QUIT_MYSELF");
    }

    @Override
    protected void initLayout() {
        contactList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    }
}
