/*
 * Shows the new-friends list for its host activity and lets the user remove entries with a slide
 * action. initListeners copies the cache's new-friend values into a list sorted by the comparator
 * and shares that list with the adapter. initData then wires the list, the title bar, and a
 * phone-info receiver that calls back into handleIntent. Removing an entry updates the friend's
 * status, the cache, the stored record (through an async task) and the shared list. onResume
 * clears the stored new-friend counter and redraws.
 */
package com.huawei.rcs.modules.contacts.db.local;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.rcs.common.receiver.RCV_CommonReceiver;
import com.huawei.rcs.common.widget.XSWTipsBarController;
import com.huawei.rcs.common.widget.XSWTipsBarView;
import com.huawei.rcs.contact.Phone;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.call.CallLogDetailLauncher;
import com.huawei.rcs.modules.messaging.widget.XSWBindTvList;
import com.huawei.xs.component.base.widegt.TitlebarActionListener;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.base.QuickActionClickListener;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.huawei.xs.widget.base.frame.XSFragment;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.huawei.xs.widget.base.service.ContactsNewFriends;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.huawei.xs.widget.contacts.asynctask.NewFriendsUpdateAsycnTask;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FRA_ContactsNewFriend extends XSFragment implements AdapterView.OnItemClickListener, TitlebarActionListener, QuickActionClickListener, IntentHandler
{
    /**
     * The comparator is static, so one instance serves every fragment.
     */
    private static final Comparator sortComparator = new NewFriendsDateComparator();
    
    private TextView emptyView;
    
    private LinearLayout emptyTipsLayout;
    
    private XSPTitlebarView titleBar;
    
    private XSWTipsBarController tipsBarController;
    
    private XSWTipsBarView tipsBarView;
    
    protected XSWBindTvList contactListView;
    
    protected LinearLayout letterDivider;
    
    private ADA_ContactsNewFriends newFriendsAdapter;
    
    private RCV_CommonReceiver phoneChangeReceiver = null;
    
    /**
     * This is the same list object the adapter holds, so removals through the adapter shrink it
     * too.
     */
    private List newFriends;
    
    private void refreshList()
    {
        // Re-sets the same list rather than rereading the cache, so a refresh only redraws what
        // the list already holds. An empty list shows the empty tip and invalidates the adapter.
        newFriendsAdapter.setFriends(newFriends);
        if (newFriends.size() <= 0)
        {
            emptyTipsLayout.setVisibility(View.VISIBLE);
            emptyView.setText(getResources().getString(R.string.str_contact_no_newfriends));
            newFriendsAdapter.notifyDataSetInvalidated();
        }
        else
        {
            emptyTipsLayout.setVisibility(View.GONE);
            newFriendsAdapter.notifyDataSetChanged();
        }
    }
    
    private void registerPhoneReceiver()
    {
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(phoneChangeReceiver, new IntentFilter("com.huawei.rcs.contact.PHONEINFO_CHANGED"));
    }
    
    private void unregisterPhoneReceiver()
    {
        // Pairs with registerPhoneReceiver in initData and runs from onDestroyView.
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(phoneChangeReceiver);
    }
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.main_fragment_contacts_newfriend;
    }
    
    @Override
    protected void initView(View v, Bundle savedInstanceState)
    {
        titleBar = (XSPTitlebarView)v.findViewById(R.id.main_contacts_title);
        tipsBarView = (XSWTipsBarView)v.findViewById(R.id.more_tips_bar);
        contactListView = (XSWBindTvList)v.findViewById(R.id.contact_listview);
        letterDivider = (LinearLayout)v.findViewById(R.id.letter_divider);
        emptyTipsLayout = (LinearLayout)v.findViewById(R.id.empty_tips_layout);
        emptyView = (TextView)v.findViewById(R.id.empty_view);
    }
    
    @Override
    protected void initListeners()
    {
        tipsBarController = new XSWTipsBarController(tipsBarView);
        // initData needs this receiver and the adapter built here, so this setup must come first.
        phoneChangeReceiver = new RCV_CommonReceiver();
        letterDivider.setVisibility(View.GONE);
        newFriends = new ArrayList<ContactsNewFriends>();
        newFriends.addAll(ContactsCache.getInstance().getNewFriendsValues());
        // Sorting this new list leaves the order of the cache's own collection untouched.
        Collections.sort(newFriends, sortComparator);
        newFriendsAdapter = new ADA_ContactsNewFriends(mActivity, newFriends, tipsBarController);
        contactListView.setAdapter(newFriendsAdapter);
    }
    
    @Override
    protected void initData()
    {
        // Binds the slide action to the delete button in each row.
        contactListView.setQuickActionItemId(R.id.chat_list_delete_btn);
        contactListView.setOnQuickActionClickListenor(this);
        titleBar.setOnTitleBarClickEvent(this);
        contactListView.setOnItemClickListener(this);
        // Hands this fragment to the receiver as the target of its intents before the receiver is
        // registered.
        phoneChangeReceiver.setEventNty(this);
        registerPhoneReceiver();
    }
    
    @Override
    public void onQuickActionClick(int position)
    {
        LogApi.i("FRA_ContactsNewFriend", "onquickAction :" + position);
        // Positions outside the adapter's range are ignored.
        if (position >= 0 && position < newFriendsAdapter.getCount())
        {
            ContactsNewFriends friend = (ContactsNewFriends)newFriendsAdapter.getItem(position);
            // Status 0 is set before the async task persists the friend. The cache entry is
            // removed first and the row last, then the slide state is reset.
            friend.setStatus(0);
            ContactsCache.getInstance().removeNewFriends(friend.getNumber());
            new NewFriendsUpdateAsycnTask(mActivity).execute(friend);
            newFriendsAdapter.removeItem(position);
            contactListView.resetSlideState();
        }
    }
    
    @Override
    public void onLeftClick(View view)
    {
        // The back action closes the host activity.
        getActivity().finish();
    }
    
    @Override
    public void onRightClick(View view)
    {
        
    }
    
    @Override
    public void onTitleClick(View view)
    {
        
    }
    
    @Override
    public void onDestroyView()
    {
        unregisterPhoneReceiver();
        super.onDestroyView();
    }
    
    @Override
    public void handleIntent(Intent intent)
    {
        // A redraw happens only for a phone that has a photo and is still a new friend; a phone
        // without a photo is just logged.
        Phone p = (Phone)intent.getSerializableExtra("phone");
        if (p != null)
        {
            if (null == p.getPhoto(mActivity))
            {
                LogApi.i("FRA_ContactsNewFriend", "onXSEvent -> receive buddyInfoChanged and refresh data");
            }
            else
            {
                if (ContactsCache.getInstance().getNewFriends(p.getNumber()) != null)
                {
                    LogApi.i("FRA_ContactsNewFriend", "onXSEvent -> receive buddyInfoChanged and refresh data");
                    refreshList();
                }
            }
        }
    }

    @Override
    public void onResume()
    {
        // Opening the list resets the stored NEWFRIENDSNUMBER count in FINDNEWFRIENDS to 0 before
        // redrawing.
        AppPreferences.getPreferences(mActivity, "FINDNEWFRIENDS").putInt("NEWFRIENDSNUMBER", 0);
        refreshList();
        super.onResume();
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The detail screen opens with the friend's number and its cached alias.
        ContactsNewFriends item = (ContactsNewFriends)newFriendsAdapter.getItem(position);
        String number = item.getNumber();
        String alias = ContactsCache.getInstance().getAlias(number);
        CallLogDetailLauncher.launchCallLogDetail(mActivity, number, alias);
    }
}
