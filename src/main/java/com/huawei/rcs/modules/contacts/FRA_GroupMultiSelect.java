/*
 * Multi-select group picker that enforces one limit on the total of groups chosen here and items
 * chosen on other screens. Arguments give the limit, the count already chosen elsewhere and the
 * groups among those items. Carried groups found in the current group list are moved into
 * selectedConversations and subtracted from hadSelectedAmount, so getSelectedTotal counts each
 * item once. Every change passes the new total to onSelectedCountChanged, which drives the done
 * button and the counter button.
 */
package com.huawei.rcs.modules.contacts;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.rcs.common.widget.XSWTipsBarView;
import com.huawei.rcs.message.Conversation;
import com.huawei.rcs.modules.contacts.adapter.ADA_GroupBase;
import com.huawei.rcs.modules.contacts.adapter.ADA_GroupMultiSelect;
import com.huawei.rcs.modules.contacts.biz.ContactViewUtils;
import com.huawei.rcs.modules.contacts.widget.XSWSelectedButton;
import com.huawei.xs.widget.contacts.service.ContactServiceFacade;

import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class FRA_GroupMultiSelect extends FRA_GroupSelectBase
{
    private XSWTipsBarView tipsBar;
    private XSWSelectedButton selectedButton;
    private List<Conversation> selectedConversations;
    private List<Conversation> hadSelectedGroups;
    /**
     * Group list indexed by key id, so that carried groups can be matched to list entries; it is
     * null when the list is null.
     */
    private HashMap<Long, Conversation> groupMap;
    private int limitNum;
    private int hadSelectedAmount;

    private HashMap<Long, Conversation> buildGroupMap(List<Conversation> groups)
    {
        if (groups != null)
        {
            HashMap map = new HashMap();
            for (Conversation group : groups)
            {
                // Of several groups sharing a key id, the last one is kept.
                map.put(group.getKeyId(), group);
            }
            return map;
        }
        return null;
    }

    private void updateSelection(Conversation conversation, boolean checked)
    {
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

    private void removeAlreadySelected(List<Conversation> hadSelectedGroups,
            HashMap<Long, Conversation> groups)
    {
        if ((hadSelectedGroups != null) && (groups != null))
        {
            Iterator iterator = hadSelectedGroups.iterator();
            // The earlier selection here is cleared only when both lists exist; otherwise it is
            // left unchanged.
            selectedConversations.clear();
            while (iterator.hasNext())
            {
                Long id = ((Conversation) iterator.next()).getKeyId();
                if (groups.containsKey(id))
                {
                    selectedConversations.add(groups.get(id));
                    hadSelectedAmount = (hadSelectedAmount - 1);
                    // Example: amount 4 with 2 carried groups, one present in the list, leaves one
                    // group in selectedConversations, one in hadSelectedGroups and
                    // hadSelectedAmount 3, so the total stays 4. The carried list itself shrinks,
                    // which is why refreshGroupSelection copies the caller's list first.
                    iterator.remove();
                }
            }
        }
    }

    private void checkSelectedItems(List<Conversation> groupList)
    {
        for (Conversation selectedGroup : selectedConversations)
        {
            // Positions come from the given list, so it must be in the same order as the adapter
            // rows; no header offset is added.
            int pos = groupList.indexOf(selectedGroup);
            listView.setItemChecked(pos, true);
        }
    }

    private boolean isOverLimit(int selectedCount)
    {
        // Example: with limit 6, a total of 6 is already at the limit, so a seventh check is
        // refused.
        return selectedCount >= limitNum;
    }

    private int getSelectedTotal()
    {
        return hadSelectedAmount + selectedConversations.size();
    }

    /**
     * The groups chosen here and the carried-over ones not found in the list.
     */
    public List<Conversation> getCheckedGroups()
    {
        // A new list on each call; the carried groups still held are the ones not found in the
        // group list.
        List<Conversation> groups = new ArrayList<Conversation>(selectedConversations);
        if (hadSelectedGroups != null)
        {
            groups.addAll(hadSelectedGroups);
        }
        return groups;
    }

    /**
     * Takes over the groups chosen on another screen and the total chosen there, contacts and
     * groups together, and checks the groups found in the list again.
     */
    public void refreshGroupSelection(List<Conversation> groups, int amount)
    {
        hadSelectedGroups = groups == null ? null : new ArrayList<Conversation>(groups);
        hadSelectedAmount = amount;
        listView.clearChoices();
        removeAlreadySelected(hadSelectedGroups, groupMap);
        // Checks are recomputed against a freshly fetched group list, and then the total is
        // reported.
        checkSelectedItems(ContactServiceFacade.getInstance().getGroupList());
        onSelectedCountChanged(getSelectedTotal());
    }

    @Override
    protected void initData()

    {
        super.initData();
        // selectedButton is found in initView, which has to run before this.
        selectedButton.setOnClickButtonListener(new GroupMultiSelectEnterListener(this));
    }

    protected void onSelectedCountChanged(int selectCount)
    {
        titleBar.setRightEnable(selectCount > 0);
        selectedButton.updateCount(selectCount);
    }

    @Override
    protected void onGroupDataBound(Bundle args, List<Conversation> groupList)
    {
        selectedConversations = new ArrayList();
        limitNum = args.getInt("com.huawei.rcs.modules.contacts.SELECT_LIMITED_NUM", 6);
        // Bundle.getInt gives 6 for a missing limit and 0 for a missing amount.
        hadSelectedAmount = args.getInt("com.huawei.rcs.modules.contacts.HAD_SELECTED_AMOUNT");
        hadSelectedGroups = (List) args
                .getSerializable("com.huawei.rcs.modules.contacts.HAD_SELECTED_MULTI_GROUPS");
        groupMap = buildGroupMap(groupList);
        // Runs after groupMap is built, because the matching needs it; it edits the list taken
        // from the arguments directly.
        removeAlreadySelected(hadSelectedGroups, groupMap);
        checkSelectedItems(groupList);
        onSelectedCountChanged(getSelectedTotal());
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState)
    {
        super.initView(rootView, savedInstanceState);
        tipsBar = ((XSWTipsBarView) rootView.findViewById(R.id.universal_limited_tips));
        selectedButton = ((XSWSelectedButton) rootView
                .findViewById(R.id.universal_selected_button));
        titleBar.setRightIcon(R.drawable.common_title_done_selector);
    }

    @Override
    protected ADA_GroupBase createAdapter()
    {
        return new ADA_GroupMultiSelect(mActivity);
    }

    @Override
    protected void onQuit()
    {
        dispatchAction("com.huawei.rcs.modules.contacts.QUIT_MYSELF");
    }

    @Override
    protected void configureChoiceMode()
    {
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id)
    {
        // In multiple-choice mode the list has already toggled the row before this call, so
        // checked is the new state and the total below does not yet include it.
        boolean checked = listView.isItemChecked(pos);
        boolean isOverLimit = isOverLimit(getSelectedTotal());
        // Only new checks are limited, and unchecking always goes through. With limit 6 and a
        // total of 6, a new check is undone and the limit tip is shown, while a total of 5 lets it
        // through to make 6.
        if ((checked) && (isOverLimit))
        {
            listView.setItemChecked(pos, false);
            ContactViewUtils.showLimitTip(getActivity(), tipsBar, limitNum);
        }
        else
        {
            listView.setItemChecked(pos, checked);
            updateSelection(adapter.getConversation(pos), checked);
            onSelectedCountChanged(getSelectedTotal());
        }
    }

    @Override
    public void onLeftClick(View view)
    {
        dispatchAction("com.huawei.rcs.modules.contacts.QUIT_MYSELF");
    }

    @Override
    public void onRightClick(View view)
    {
        dispatchAction("com.huawei.rcs.modules.contacts.SELECT_COMPLETED");
    }
}
