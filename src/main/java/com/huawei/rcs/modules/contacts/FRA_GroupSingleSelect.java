/*
 * Single-choice group picker: a tap on a group sends it at once to the ContactEventNotifier
 * observers inside an Intent, and the back button closes the activity. There is no done step,
 * since onRightClick and onQuit do nothing.
 */
package com.huawei.rcs.modules.contacts;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.rcs.message.GroupConversation;
import com.huawei.rcs.modules.contacts.adapter.ADA_GroupBase;
import com.huawei.rcs.modules.contacts.biz.ContactEventNotifier;

public class FRA_GroupSingleSelect extends FRA_GroupSelectBase
{
    private void sendGroupResult(GroupConversation group)
    {
        // The Intent only carries the result: it goes to the notifier's observers with the finish
        // action and the group as its extra.
        Intent intent = new Intent();
        intent.setAction("com.huawei.rcs.modules.contacts.SELECT_GROUP_FINISH");
        intent.putExtra("com.huawei.rcs.modules.contacts.HAD_SELECTED_SINGLE_GROUP", group);
        ContactEventNotifier.getInstance().notifyObservers(
                intent);
    }

    @Override
    protected ADA_GroupBase createAdapter()
    {
        return new ADA_GroupBase(mActivity);
    }

    @Override
    protected void onQuit()
    {
    }

    @Override
    protected void configureChoiceMode()
    {
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id)
    {
        sendGroupResult(adapter.getConversation(pos));
    }

    @Override
    public void onLeftClick(View view)
    {
        getActivity().finish();
    }

    @Override
    public void onRightClick(View view)
    {
    }
}
