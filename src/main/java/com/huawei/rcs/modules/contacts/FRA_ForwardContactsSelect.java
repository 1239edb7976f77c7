/*
 * Multi-select contact picker used when forwarding, which merges a selection carried in from
 * another screen with the one made here. selectedAmount holds how many items were chosen elsewhere
 * and is added to the base count. Carried contacts that turn up in the loaded list are moved into
 * selectedItems by restoreSelected and subtracted from that amount, so none is counted twice. The
 * back button and initSelectData send the quit action through notifyCallback, and done sends the
 * completed action.
 */
package com.huawei.rcs.modules.contacts;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.huawei.rcs.modules.contacts.adapter.ADA_PhoneBase;
import com.huawei.rcs.modules.contacts.adapter.ADA_PhoneMultiSelect;
import com.huawei.rcs.modules.contacts.widget.XSWEntranceItem;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.contacts.service.ContactServiceFacade;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;


public class FRA_ForwardContactsSelect extends FRA_ContactsMultiSelect
{
    /**
     * Count of items chosen on other screens and not checked in this list; it is added to the base
     * count.
     */
    private int selectedAmount;
    private XSWEntranceItem groupChooseItem;

    @Override
    protected void initData()
    {
        super.initData();
        // groupChooseItem is looked up in updateEmptyState, so that must have run by the time this
        // line does.
        groupChooseItem.setOnClickListener(new ForwardContactsSelectClickListener(this));
    }

    @Override
    protected void readArguments(Bundle arguments)
    {
        super.readArguments(arguments);

        // Bundle.getInt gives 0 when the amount argument is absent.
        setSelectedAmount(arguments.getInt("com.huawei.rcs.modules.contacts.HAD_SELECTED_AMOUNT"));
        String titleName = arguments.getString("com.huawei.rcs.modules.contacts.EXTRA_TITLE_NAME");
        if (!TextUtils.isEmpty(titleName))
            titleBar.setTitle(titleName);
    }

    @Override
    protected void initTitlebar(XSPTitlebarView titlebar)
    {
        titlebar.setTitle(getString(R.string.str_contact_page_title_transmit_to));
        titlebar.setLeftIcon(R.drawable.common_title_bar_back_btn_bg_selector);
        titlebar.setRightIcon(R.drawable.common_title_done_selector);
    }

    @Override
    protected ADA_PhoneBase createAdapter()
    {
        return new ADA_PhoneMultiSelect(mActivity, headerCount);
    }

    public void setSelectedAmount(int selectAmount)
    {
        selectedAmount = selectAmount;
        updateSelectionState(selectedAmount);
    }

    @Override
    protected void initSelectData()
    {
        notifyCallback("com.huawei.rcs.modules.contacts.QUIT_MYSELF");
    }

    @Override
    protected void updateEmptyState()
    {
        // The group entry lives in the list header and is shown only when ContactServiceFacade
        // reports that a group exists.
        groupChooseItem = (XSWEntranceItem) headView.findViewById(R.id.head_group_choose);
        groupChooseItem.setName(mActivity.getString(R.string.str_choose_group));
        int visibility = View.GONE;
        if (true == ContactServiceFacade.getInstance().isGroupExisting())
        {
            visibility = View.VISIBLE;
        }
        else
        {
            visibility = View.GONE;
        }
        groupChooseItem.setVisibility(visibility);
    }

    @Override
    protected int getSelectedCount()
    {
        // Example: 2 contacts checked here and 3 carried items not in the list give 5.
        return super.getSelectedCount() + selectedAmount;
    }

    @Override
    public void onLeftClick(View view)
    {
        notifyCallback("com.huawei.rcs.modules.contacts.QUIT_MYSELF");
    }

    @Override
    public void onRightClick(View view)
    {
        notifyCallback("com.huawei.rcs.modules.contacts.SELECT_COMPLETED");
    }

    @Override
    public ArrayList getSelectedItems()
    {
        ArrayList list = super.getSelectedItems();
        if (selectedContacts != null)
        {
            // Adds the carried contacts that restoreSelected did not find in the list, so the
            // result holds both sets.
            list.addAll(selectedContacts);
        }
        return list;
    }

    /**
     * The selection made here: the contacts found in the list and those carried over.
     */
    public ArrayList getCheckedContacts()
    {
        return getSelectedItems();
    }

    /**
     * Takes over the contacts chosen on another screen and the total chosen there, contacts and
     * groups together, and checks the contacts found in the list again.
     */
    public void refreshSelection(List contacts, int amount)
    {
        // A copy is kept because restoreSelected removes found contacts from this list; the
        // caller's list stays intact.
        selectedContacts = contacts == null ? null : new ArrayList(contacts);
        // Earlier checks are cleared before the reload so they do not linger next to the
        // taken-over selection.
        selectedItems.clear();
        selectedAmount = amount;
        onContactsLoaded(adapter.getFavouritesLabel());
        adapter.notifyDataSetChanged();
        updateSelectionState(getSelectedCount());
    }

    @Override
    protected void restoreSelected()
    {
        // With no carried contacts, selectedItems is left as it is.
        if ((selectedContacts != null) && (selectedContacts.size() > 0))
        {
            HashMap map = createSelectionMap();
            Iterator iterator = selectedContacts.iterator();
            selectedItems.clear();
            while (iterator.hasNext())
            {
                ContactsItemInfo contact = (ContactsItemInfo) iterator.next();
                Long key = contact.getContactKey();
                if (map.containsKey(key))
                {
                    selectedItems.put(key, (ContactsItemInfo) map.get(key));
                    iterator.remove();
                    // Example: amount 3 with 2 carried contacts, one of them in the list, ends
                    // with one entry in selectedItems, one in selectedContacts and selectedAmount
                    // 2.
                    selectedAmount -= 1;
                }
            }
        }
    }

}
