/*
 * Shared base for group pickers. initView finds the title bar and list and lets the subclass
 * choose the choice mode, initData wires title bar and item clicks to this fragment, and
 * initListeners fetches the group list from ContactServiceFacade and binds it. Subclasses supply
 * the adapter and hooks, and report actions through dispatchAction to the RequestListener under
 * this fragment's tag.
 */
package com.huawei.rcs.modules.contacts;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.rcs.message.Conversation;
import com.huawei.rcs.modules.contacts.adapter.ADA_GroupBase;
import com.huawei.rcs.modules.contacts.biz.RequestListener;
import com.huawei.xs.component.base.widegt.TitlebarActionListener;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.base.frame.XSFragment;
import com.huawei.xs.widget.contacts.service.ContactServiceFacade;
import com.lorvetix.vtalk.R;

import java.util.List;

public abstract class FRA_GroupSelectBase extends XSFragment
        implements Handler.Callback, AdapterView.OnItemClickListener, TitlebarActionListener
{
    protected XSPTitlebarView titleBar;
    protected ListView listView;
    protected ADA_GroupBase adapter;
    protected RequestListener selectionListener;

    private void applyGroupList(List<Conversation> groups)
    {
        if (adapter == null)
        {
            // The adapter comes from the subclass, is made once and is reused on later binds.
            adapter = createAdapter();
            listView.setAdapter(adapter);
        }
        adapter.setConversations(groups);
        // The hook runs after the data is set and before the refresh, so checks a subclass makes
        // show up in the same redraw.
        onGroupDataBound(getArguments(), groups);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData()
    {
        titleBar.setOnTitleBarClickEvent(this);
        listView.setOnItemClickListener(this);
    }

    protected void onGroupDataBound(Bundle args, List<Conversation> group)
    {
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState)
    {
        titleBar = ((XSPTitlebarView) rootView.findViewById(R.id.universal_title_layout));
        listView = ((ListView) rootView.findViewById(R.id.universal_listview));
        // Runs before any adapter exists, so the mode is in place before rows are bound.
        configureChoiceMode();
    }

    protected void setSelectionListener(RequestListener listener)
    {
        selectionListener = listener;
    }

    protected void dispatchAction(String action)
    {
        // With no listener set, the action is dropped.
        if (selectionListener != null)
        {
            String fragName = getTag();
            selectionListener.onFragmentAction(fragName, action);
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.contact_select_universal_activity;
    }

    protected abstract ADA_GroupBase createAdapter();

    protected abstract void onQuit();

    @Override
    protected void initListeners()
    {
        List<Conversation> groupList = ContactServiceFacade.getInstance().getGroupList();
        applyGroupList(groupList);
    }

    protected abstract void configureChoiceMode();

    @Override
    public boolean handleMessage(Message msg)
    {
        switch (msg.what)
        {
            // Message 1 only redraws the list; false is returned in every case.
            case 1:
                adapter.notifyDataSetChanged();
                break;
        }
        return false;
    }

    @Override
    public void onTitleClick(View view)
    {
    }

}
