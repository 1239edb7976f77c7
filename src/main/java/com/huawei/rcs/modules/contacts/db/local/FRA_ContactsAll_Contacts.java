/*
 * Shows the phone's contacts in a sliding-action list with a letter index, and filters them when
 * the base fragment passes search text. FRA_ContactsBase drives the flow through loadContacts,
 * filterBySearch and the selection and sort-key hooks. The fields it shares, indexMap,
 * contactIndexer, letterWidget and contactList, carry the data. queryContacts picks the source by
 * searchMode and refreshes indexMap as a side effect. showContacts then pushes the list to the
 * lazily created summary adapter and updates the letter index, hint and empty states. A local
 * tab-change receiver is registered in initData and removed in onDestroy.
 */
package com.huawei.rcs.modules.contacts.db.local;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.contact.ContactSummary;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.call.CallLogDetailLauncher;
import com.huawei.rcs.modules.contacts.ContactsAllSlideActionHandler;
import com.huawei.rcs.modules.contacts.FRA_ContactsBase;
import com.huawei.rcs.modules.contacts.adapter.ADA_ContactsSummary;
import com.huawei.rcs.modules.contacts.adapter.PhoneActionCallback;
import com.huawei.xs.component.base.widegt.TitlebarActionListener;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.base.XSWLeftSlidingActionListView;
import com.huawei.xs.widget.base.util.KeyboardUtil;
import com.huawei.xs.widget.contacts.service.ContactServiceFacade;
import com.lorvetix.vtalk.R;

import java.util.List;

public class FRA_ContactsAll_Contacts extends FRA_ContactsBase
{

    /**
     * This is the same view as the base contactList, cast in initView.
     */
    XSWLeftSlidingActionListView listView;

    private final TitlebarActionListener titleBarListener = new TitleBarClickListener(this);

    private final BroadcastReceiver tabChangedReceiver = new ContactTabReceiver(this);

    private final PhoneActionCallback slideActionListener = new ContactsAllSlideActionHandler(this);

    TextView noContactText, noPermissionText;

    private XSPTitlebarView titleBar;

    private LinearLayout noContactView;

    private ADA_ContactsSummary summaryAdapter;

    /**
     * Selects the data source, the index keys, the search reason, and whether rows are selectable.
     */
    private boolean searchMode;

    // returns 1 when results were found, 2 when nothing matched, 3 for an empty search text
    private int searchContacts(String searchText, int reason)
    {
        // The result stays 2 when the search returns null or nothing; in that case the adapter and
        // list visibility are left as they were.
        int searchResult = 2;

        if ("".equals(searchText))
        {
            
            List contactList = queryContacts();
            
            showContacts(contactList);
            
            searchResult = 3;
        }
        else
        {
            long start = System.currentTimeMillis();
            
            LogApi.d("FRA_MainContacts", "start search time==" + start);
            
            // The reason is 2 in search mode and 1 otherwise, as passed by filterBySearch.
            List result = ContactApi.searchContact(searchText, reason);
            
            long end = System.currentTimeMillis();
            
            LogApi.d("FRA_MainContacts", "end search cost time==" + (end - start));
            
            if (null != result && result.size() > 0)
            {
                // Uses the field directly, so an earlier load through showContacts must already
                // have created the adapter.
                summaryAdapter.setSummaries(result);
                
                summaryAdapter.notifyDataSetChanged();// update listview
                                                      // ui
                                                      
                searchResult = 1;
                
                updateEmptyView(result);
            }
        }

        return searchResult;
    }

    // 无联系人界面显示
    private void showNoContactState(boolean isShow)
    {
        if (isShow)
        {
            noContactView.setVisibility(View.VISIBLE);
            
            noContactText.setText(R.string.str_no_mobile_contact);
            
            noPermissionText.setVisibility(View.VISIBLE);
            
            noPermissionText.setText(R.string.str_no_read_contact_permission);
            
        }
        else
        {
            // Hiding affects only the container; the two texts keep their settings.
            noContactView.setVisibility(View.GONE);
        }
    }

    private void showContacts(final List contactList)
    {
        ADA_ContactsSummary adapter = getSummaryAdapter();

        // indexMap must already match contactList, which queryContacts ensures when it is called
        // first.
        adapter.setSearchSummaries(contactList, indexMap);
        
        adapter.notifyDataSetChanged();
        // update letter index
        updateLetterIndex();
        
        // A null list counts as empty: the hint gets 0, the no-contact view shows, and
        // updateEmptyView hides the list and letters.
        showSearchHint(contactList == null ? 0 : contactList.size());
        boolean showContact = contactList == null || contactList.size() <= 0;
        showNoContactState(showContact);
        
        updateEmptyView(contactList);
    }

    private ADA_ContactsSummary getSummaryAdapter()
    {
        if (null != summaryAdapter)
        {
            return summaryAdapter;
        }
        else
        {
            // The header count is read once, when the adapter is first built, and the adapter is
            // attached to the list only at that point.
            int hc = listView.getHeaderViewsCount();
            
            summaryAdapter = new ADA_ContactsSummary(mActivity, hc, portraitLoader);
            
            summaryAdapter.setSlideActionListener(slideActionListener);
            
            listView.setAdapter(summaryAdapter);
            
            return summaryAdapter;
        }
    }

    /**
     * Besides returning the list, replaces the shared indexMap with the counts for the chosen
     * source, so the list and the map always come from the same branch.
     */
    private List queryContacts()
    {
        List contacts;
        if (searchMode)
        {
            contacts = ContactServiceFacade.getInstance().getPhoneList2();
            indexMap = contactIndexer.getPhoneIdIndexCounts();
        }
        else
        {
            contacts = contactIndexer.getList();
            indexMap = contactIndexer.getSummaryIndexCounts();
        }

        return contacts;
    }

    private void restoreScrollPosition()
    {
        
        int viewHeight = mActivity.getResources().getDimensionPixelSize(R.dimen.height_contat_list_item);
        
        // 如果有群组项，则选中item的高度为群组头和下面的第一项
        if (ContactServiceFacade.getInstance().isGroupExisting())
        {
            viewHeight = viewHeight * 2;
        }
        // Places list position 1 viewHeight pixels below the top; with a 60-pixel item and a group
        // present, that is 120 pixels.
        listView.setSelectionFromTop(1, viewHeight);
    }

    final void resetContactCache()
    {
        // Asks the contact service facade to reload the mobile contacts.
        ContactServiceFacade.getInstance().loadMobile();
    }

    @Override
    protected void initData()
    {
        super.initData();
        titleBar.setOnTitleBarClickEvent(titleBarListener);
        noContactView.setOnClickListener(new ContactsRefreshClickListener(this));
        IntentFilter filter = new IntentFilter("com.huawei.rcs.modules.main.ACTION_MAIN_TAB_CHANGED");
        // The receiver is registered on the local broadcast manager, and onDestroy unregisters it.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(tabChangedReceiver, filter);
    }

    @Override
    public void onPortraitLoaded(long id, Bitmap image)
    {
        // Rows are found by a tag equal to the boxed contact id. If no row carries that tag, for
        // example after it scrolled away, the image is dropped.
        ImageView view = (ImageView)contactList.findViewWithTag(id);
        
        if (null != image && null != view)
        {
            view.setImageBitmap(image);
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.main_fragment_contacts_bak;
    }

    @Override
    protected void readArguments(Bundle args)
    {
        // nothing to read
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState)
    {
        super.initView(v, savedInstanceState);
        titleBar = (XSPTitlebarView)v.findViewById(R.id.phone_contacts_title);
        listView = (XSWLeftSlidingActionListView)contactList;
        noContactView = (LinearLayout)v.findViewById(R.id.no_contact_or_no_permission_view);
        noContactText = (TextView)v.findViewById(R.id.show_no_contact_tv);
        noPermissionText = (TextView)v.findViewById(R.id.show_no_permission_tv);
        setupViews();
    }

    @Override
    protected String getSortKey(int position, int hc)
    {
        // Converts a list position to an adapter index by subtracting the header count; a missing
        // summary gives null.
        ContactSummary summary = summaryAdapter.getSummary(position - hc);
        return null != summary ? summary.getSortkey() : null;
    }

    @Override
    protected int filterBySearch(String newFilter)
    {
        int from = searchMode ? 2 : 1;
        return searchContacts(newFilter, from);
    }

    @Override
    protected boolean isSelectableAt(int position, int hc)
    {
        // With 1 header and 10 items, positions 1 through 10 are selectable; no position is
        // selectable in search mode.
        boolean selectable = position >= hc && position < itemCount + hc;
        return !searchMode && selectable;
    }

    protected void setupViews()
    {

    }

    /**
     * Resets the icon category, loads the letter keys for the current source, and adds a "search"
     * entry at 0 to indexMap when the map lacks a "0" key.
     */
    protected void updateLetterIndex()
    {
        letterWidget.setIconCategory(0);
        if (searchMode)
        {
            letterWidget.setLetters(contactIndexer.getPhoneIdIndexKeys());
        }
        else
        {

            letterWidget.setLetters(contactIndexer.getSummaryIndexKeys());
        }
        if (null != indexMap && !indexMap.containsKey("0"))
        {
            indexMap.put("search", 0);
        }
    }

    @Override
    protected boolean isSelectionEmpty()
    {
        return true;
    }

    @Override
    protected void showNormalMode()
    {
        titleBar.setVisibility(View.VISIBLE);
        super.showNormalMode();
    }

    @Override
    protected void loadContacts()
    {
        List contacts = queryContacts();
        
        showContacts(contacts);
    }

    @Override
    public void onDestroy()
    {
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(tabChangedReceiver);
        super.onDestroy();
    }

    @Override
    protected void loadExtraData(Bundle savedInstanceState)
    {
        restoreScrollPosition();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        super.onScrollStateChanged(view, scrollState);
        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
        {
            portraitLoader.shutdown();
        }
    }

    @Override
    protected void showSearchMode()
    {
        // The title bar is hidden before the base switches to search, and the soft keyboard is
        // shown afterwards.
        titleBar.setVisibility(View.GONE);
        super.showSearchMode();
        KeyboardUtil.showSoftKeyboard(getActivity());
    }

    public void updateEmptyView(List result)
    {
        // The list and letter index show only for a non-empty result; a null or empty result hides
        // both.
        if (result != null && result.size() > 0)
        {
            contactList.setVisibility(View.VISIBLE);
            letterWidget.setVisibility(View.VISIBLE);
        }
        else
        {
            contactList.setVisibility(View.GONE);
            letterWidget.setVisibility(View.GONE);
        }
    }

    @Override
    protected void handleItemClick(AdapterView parent, View view, int position, long id)
    {
        int hc = listView.getHeaderViewsCount();
        // Header rows are ignored. The parent resolves the position to a summary, including the
        // header offset, and a null result opens nothing.
        if (position >= hc)
        {
            ContactSummary contactSummary = (ContactSummary)parent.getItemAtPosition(position);
            if (contactSummary != null)
            {
                CallLogDetailLauncher.launchCallLogDetail(mActivity, contactSummary.getContactId(), "ContactList_Detail");
            }
        }
    }
}
