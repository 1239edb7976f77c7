/*
 * Forward target picker over recent conversations. It loads recent conversations into its own
 * ADA_RecentConversation instead of the base adapter, skipping mass conversations, and indexes
 * each one by a key so that a selection made on other screens can be matched to rows. Group and
 * one-to-one conversations are tracked in separate lists, while anything carried over that has no
 * recent row is kept in otherContacts and otherGroups and counted in hadSelectedAmount.
 * readArguments must run first because it creates the selection lists and the key map that
 * getDataByType fills. Results are read back as contacts and groups through getRecentContacts and
 * getRecentGroups.
 */
package com.huawei.rcs.modules.contacts;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.huawei.rcs.message.Conversation;
import com.huawei.rcs.message.GroupConversation;
import com.huawei.rcs.message.MassConversation;
import com.huawei.rcs.message.MessagingApi;
import com.huawei.rcs.modules.contacts.adapter.ADA_PhoneBase;
import com.huawei.rcs.modules.contacts.adapter.ADA_RecentConversation;
import com.huawei.rcs.system.SysApi.PhoneUtils;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.contacts.db.ContactsDbManager;

import com.huawei.xs.widget.contacts.db.ContactUtils;
import com.huawei.xs.widget.contacts.service.ContactServiceFacade;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class FRA_ForwardRecentSelect extends FRA_MultiSelectBase
{
    /**
     * Group conversations are keyed by their key id as text, and one-to-one ones by their number
     * in the form keyOf gives; a later conversation with the same key replaces the earlier one.
     */
    private HashMap<String, Conversation> conversationsByKey;
    private ADA_RecentConversation recentAdapter;
    /**
     * Starts at 0 and is set only by restoreSelection, to the count of carried items that have no
     * recent row.
     */
    private int hadSelectedAmount;
    private List<Conversation> selectedConversations;
    private List<GroupConversation> selectedGroups;
    private String headerTitle;
    private View headerView;

    private void updateConversationSelection(Conversation conversation, boolean checked)
    {
        // Both update helpers keep their list free of duplicates: adding an item already present,
        // or removing one that is absent, does nothing.
        boolean contained = selectedConversations.contains(conversation);
        if ((checked) && (!contained))
        {
            selectedConversations.add(conversation);
        }
        if ((!checked) && (contained))
        {
            selectedConversations.remove(conversation);
        }
    }

    private void updateGroupSelection(GroupConversation group, boolean checked)
    {
        boolean contained = selectedGroups.contains(group);
        if ((checked) && (!contained))
        {
            selectedGroups.add(group);
        }
        if ((!checked) && (contained))
        {
            selectedGroups.remove(group);
        }
    }

    /**
     * Contacts chosen elsewhere that have no recent conversation; they count in hadSelectedAmount.
     */
    private final List<ContactsItemInfo> otherContacts = new ArrayList<ContactsItemInfo>();

    /**
     * Groups chosen elsewhere that have no recent conversation; they count in hadSelectedAmount.
     */
    private final List<Conversation> otherGroups = new ArrayList<Conversation>();

    /**
     * Must build keys the same way getDataByType does, or contacts from other screens would never
     * match a recent row: normalizeNumber when the contact service is enabled, getOnlyUri
     * otherwise.
     */
    private String keyOf(String number)
    {
        return ContactServiceFacade.getInstance().isEnabled() ? ContactUtils.normalizeNumber(number)
                : PhoneUtils.getOnlyUri(number);
    }

    /**
     * The chosen one-to-one conversations as contacts (a number with no stored contact gets one
     * named by the number), then the contacts chosen elsewhere.
     */
    public List getRecentContacts()
    {
        List contacts = new ArrayList();
        for (Conversation conversation : selectedConversations)
        {
            // Each number is looked up again on every call; an unknown number gets a placeholder
            // whose name and phone are that number.
            ContactsItemInfo contact = ContactsDbManager.findContactCopy(conversation.getNumber());
            if (contact == null)
            {
                contact = new ContactsItemInfo();
                contact.setDisplayName(conversation.getNumber());
                contact.setPhones(conversation.getNumber());
            }
            contacts.add(contact);
        }
        contacts.addAll(otherContacts);
        return contacts;
    }

    /**
     * The chosen group conversations, then the groups chosen elsewhere.
     */
    public List getRecentGroups()
    {
        List groups = new ArrayList(selectedGroups);
        groups.addAll(otherGroups);
        return groups;
    }

    /**
     * Takes over a selection made on the other screens: what has a recent conversation is checked
     * here, the rest is kept and counted.
     */
    public void restoreSelection(List groups, List contacts)
    {
        selectedConversations.clear();
        selectedGroups.clear();
        otherContacts.clear();
        otherGroups.clear();
        // Every earlier selection, list checks included, is dropped first, so the new one replaces
        // it instead of adding to it.
        contactList.clearChoices();
        if (groups != null)
        {
            for (Conversation group : (List<Conversation>) groups)
            {
                Conversation recent = conversationsByKey.get(Long.toString(group.getKeyId()));
                // Only a GroupConversation found under the group's key id is checked here;
                // anything else under that key, or nothing at all, leaves the group in
                // otherGroups.
                if (recent instanceof GroupConversation)
                {
                    selectedGroups.add((GroupConversation) recent);
                    checkRecent(recent);
                }
                else
                {
                    otherGroups.add(group);
                }
            }
        }
        if (contacts != null)
        {
            for (ContactsItemInfo contact : (List<ContactsItemInfo>) contacts)
            {
                Conversation recent = conversationsByKey.get(keyOf(contact.getPhones()));
                // A one-to-one match is needed: a group conversation under the same key does not
                // count, so the contact stays in otherContacts.
                if (recent != null && !(recent instanceof GroupConversation))
                {
                    selectedConversations.add(recent);
                    checkRecent(recent);
                }
                else
                {
                    otherContacts.add(contact);
                }
            }
        }
        // Example: 2 groups and 3 contacts come in, and 1 group and 2 contacts have rows, so
        // hadSelectedAmount is 2 and getSelectedCount gives 2 + 2 + 1 = 5.
        hadSelectedAmount = otherContacts.size() + otherGroups.size();
        recentAdapter.notifyDataSetChanged();
        updateSelectionState(getSelectedCount());
    }

    private void checkRecent(Conversation recent)
    {
        for (int i = 0; i < recentAdapter.getCount(); i++)
        {
            // Rows are matched by identity with the objects in conversationsByKey, and the list
            // position adds headerCount because header rows come first: with one header, data row
            // 0 is position 1.
            if (recentAdapter.getItem(i) == recent)
            {
                contactList.setItemChecked(headerCount + i, true);
            }
        }
    }

    @Override
    protected void initData()
    {
        super.initData();
        headerView.setOnClickListener(new ForwardRecentSelectClickListener(this));
    }

    @Override
    protected void updateDivider(int headerPos)
    {
        super.updateDivider(headerPos);
        // A headerPos of at most headerCount - 1 is a header row, which carries its own divider
        // text; with one header, position 0 hides the floating divider and position 1 shows the
        // recent title.
        if (headerPos <= headerCount - 1)
        {
            letterDivider.setVisibility(View.GONE);
        }
        else
        {
            letterDivider.setVisibility(View.VISIBLE);
            dividerLetter.setText(headerTitle);
        }
    }

    @Override
    protected void setItemSelected(int dataPos, boolean checked)
    {
        Object obj = recentAdapter.getItem(dataPos);
        // A GroupConversation is also a Conversation, so the group test has to come first or
        // groups would land in the one-to-one list.
        if (obj instanceof GroupConversation)
        {
            updateGroupSelection((GroupConversation) obj, checked);
        }
        else if (obj instanceof Conversation)
        {
            updateConversationSelection((Conversation) obj, checked);
        }
    }

    @Override
    protected void readArguments(Bundle arguments)
    {
        // super.readArguments is not called; these lists and the map are created here, and every
        // later selection method relies on them.
        selectedConversations = new ArrayList();
        selectedGroups = new ArrayList();
        conversationsByKey = new HashMap();

        // Bundle.getInt falls back to 6 when the limit argument is absent.
        maxCount = arguments.getInt("com.huawei.rcs.modules.contacts.SELECT_LIMITED_NUM", 6);

        String titleName = arguments.getString("com.huawei.rcs.modules.contacts.EXTRA_TITLE_NAME");
        if (!TextUtils.isEmpty(titleName))
            titleBar.setTitle(titleName);
    }

    @Override
    protected void initTitlebar(XSPTitlebarView titlebar)
    {
        titlebar.setTitle(getString(R.string.str_contact_page_title_transmit_to));
        titlebar.setLeftIcon(R.drawable.common_title_bar_cancel_btn_selector);
        titlebar.setRightIcon(R.drawable.common_title_done_selector);
        titlebar.setRightEnable(false);
    }

    @Override
    protected ADA_PhoneBase createAdapter()
    {
        // No base adapter is made here; loadContacts sets recentAdapter on the list itself.
        return null;
    }

    @Override
    protected List getDataByType()
    {
        List conversations = MessagingApi.getConversations(30);
        if ((conversations != null) && (conversations.size() > 0))
        {
            List list = new ArrayList();
            Iterator iterator = conversations.iterator();
            while (iterator.hasNext())
            {
                String key = null;
                Conversation conversation = (Conversation) iterator.next();
                // Mass conversations are removed from the fetched list and get no key and no row.
                if ((conversation instanceof MassConversation))
                {
                    iterator.remove();
                }
                else
                {
                    if ((conversation instanceof GroupConversation))
                    {
                        key = Long.toString(conversation.getKeyId());
                    }
                    else
                    {
                        boolean mobName = ContactServiceFacade.getInstance().isEnabled();
                        if (mobName)
                            key = ContactUtils.normalizeNumber(conversation.getNumber());
                        else
                            key = PhoneUtils.getOnlyUri(conversation.getNumber());
                    }
                    conversationsByKey.put(key, conversation);
                    list.add(conversation);
                }
            }
            return list;
        }
        // No conversations, or an empty result, gives null, which loadContacts passes to
        // setConversations as it is.
        return null;
    }

    @Override
    protected void initSelectData()
    {
    }

    @Override
    protected void updateEmptyState()
    {
        // The base header is swapped for the recent-conversation header, and its title text is
        // kept in headerTitle for updateDivider.
        contactList.removeHeaderView(headView);
        headerView = LayoutInflater.from(super.activity).inflate(
                R.layout.contact_recently_listview_head, null);
        TextView dividerLetter = (TextView) headerView.findViewById(R.id.txt_divider_letter);
        headerTitle = getString(R.string.str_recently_conversation);
        dividerLetter.setText(headerTitle);
        contactList.addHeaderView(headerView);
    }

    @Override
    protected int getSelectedCount()
    {
        int selectCount = hadSelectedAmount;
        // The null checks cover calls made before readArguments has created the lists.
        selectCount += (selectedConversations == null ? 0 : selectedConversations.size());
        selectCount += (selectedGroups == null ? 0 : selectedGroups.size());
        return selectCount;
    }

    @Override
    protected boolean isSelectionEmpty()
    {
        return false;
    }

    @Override
    public void onLeftClick(View view)
    {
        activity.finish();
    }

    @Override
    public void onRightClick(View view)
    {
        notifyCallback("com.huawei.rcs.modules.contacts.SELECT_COMPLETED");
    }

    @Override
    protected void loadContacts()
    {
        // The adapter is created and set on the list once; later calls only reload the
        // conversations, which also refills conversationsByKey.
        if (recentAdapter == null)
        {
            recentAdapter = new ADA_RecentConversation(mActivity, headerCount);
            contactList.setAdapter(recentAdapter);
        }
        List conversations = getDataByType();
        recentAdapter.setConversations(conversations);
        recentAdapter.notifyDataSetChanged();
    }
}
