/*
 * Shows the contacts tab's contact list below header entries for the group and the team, with a
 * letter index and search. rcsMode chooses both the data source and the index map, and that choice
 * decides which letters are shown and the search field used. The adapter is created lazily the
 * first time contacts are shown, and loadContactList must replace indexMap before the adapter
 * receives it. Header rows shift list positions, so item handling subtracts or checks the header
 * count.
 */
package com.huawei.rcs.modules.contacts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.rcs.common.UTIL_Customize;
import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.contact.ContactSummary;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.call.CallLogDetailLauncher;
import com.huawei.rcs.modules.contacts.adapter.ADA_ContactsSummary;
import com.huawei.rcs.modules.contacts.adapter.PhoneActionCallback;
import com.huawei.rcs.modules.contacts.widget.XSWEntranceItem;
import com.huawei.xs.widget.base.XSWLeftSlidingActionListView;
import com.huawei.xs.widget.base.util.EventTracker;
import com.huawei.xs.widget.contacts.service.ContactServiceFacade;
import com.lorvetix.vtalk.R;

import java.util.List;

/**
 * Contacts partition in contacts tab
 * 
 */
public class FRA_ContactsAll extends FRA_ContactsBase {
	String servicesNumber;
	private Context context;
	
	private RelativeLayout titleLayout;
	private TextView rightButton;
	XSWLeftSlidingActionListView contactsListView;
	private XSWEntranceItem groupEntrance, rcsTeamEntrance;
	private boolean secretaryHidden;
	private boolean rcsMode;

	private ADA_ContactsSummary summaryAdapter;
	private String allLabel, rcsLabel;

	private final PhoneActionCallback slideActionListener = new ContactsAllSlideActionHandler(this);

	/**
	 * The return value tells the caller what happened. An empty constraint reloads the full list
	 * and returns 3. Any matches replace the adapter's rows and return 1. No matches leave the
	 * adapter as it is and return 2.
	 */
	private int searchContacts(String constraint, int searchField) {
		List<ContactSummary> lst = null;
		int resultCode;
		if ("".equals(constraint)) {
			resultCode = 3;
			lst = loadContactList();
			showContacts(lst);
		} else {
			long startTime = System.currentTimeMillis();
			LogApi.d("FRA_MainContacts", "start search time==" + startTime);

			lst = ContactApi.searchContact(constraint, searchField);

			long endTime = System.currentTimeMillis();
			LogApi.d("FRA_MainContacts", "end search cost time==" + (endTime - startTime));

			if (null != lst && lst.size() > 0) {
				resultCode = 1;
				summaryAdapter.setSummaries(lst);
				summaryAdapter.notifyDataSetChanged();
			} else {
				resultCode = 2;
			}
		}

		return resultCode;
	}

	/**
	 * indexMap must already match lst, which holds when lst came from loadContactList. A null list
	 * counts as zero for the search hint.
	 */
	private void showContacts(List<ContactSummary> lst) {
		ADA_ContactsSummary adapter = getOrCreateAdapter();
		adapter.setSearchSummaries(lst, indexMap);
		adapter.notifyDataSetChanged();

		updateIconsAndLetters();

		int count = lst == null ? 0 : lst.size();
		showSearchHint(count);
	}

	/**
	 * Created only once. The header count is passed so the adapter can account for the rows above
	 * the contacts.
	 */
	private ADA_ContactsSummary getOrCreateAdapter() {
		if (summaryAdapter != null) {
			return summaryAdapter;
		}

		int count = contactsListView.getHeaderViewsCount();
		summaryAdapter = new ADA_ContactsSummary(mActivity, count, portraitLoader);
		summaryAdapter.setSlideActionListener(slideActionListener);
		contactsListView.setAdapter(summaryAdapter);
		return summaryAdapter;
	}

	/**
	 * Also replaces indexMap as a side effect, so the section map always matches the list
	 * returned.
	 */
	private List<ContactSummary> loadContactList() {
		List<ContactSummary> lst = null;
		
		// RCS mode pairs the phone list with phone-id section counts. Otherwise the indexer's list
		// is paired with the summary counts.
		if (rcsMode) {
			lst = ContactServiceFacade.getInstance().getPhoneList2();
			indexMap = contactIndexer.getPhoneIdIndexCounts();
		} else {
			lst = contactIndexer.getList();
			indexMap = contactIndexer.getSummaryIndexCounts();
		}

		return lst;
	}

	@Override
	protected void initData() {
		super.initData();
		rightButton.setOnClickListener(new ContactsAllRightButtonListener(this));
		
		rcsTeamEntrance.setOnClickListener(new ContactsAllRcsTeamListener(this));
		
		groupEntrance.setOnClickListener(new ContactsAllGroupListener(this));
	}

	/**
	 * Positions list row 1 at a pixel offset of one item height from the top, doubled when a group
	 * exists. For example, a 60 px item gives an offset of 120.
	 */
	private void scrollToFirstItem() {
		Resources res = context.getResources();
		int height = res.getDimensionPixelSize(R.dimen.height_contat_list_item);
		
		if (ContactServiceFacade.getInstance().isGroupExisting()) {
			height *= 2;
		}
		
		contactsListView.setSelectionFromTop(1, height);
	}
	
	private void setGroupName() {
		Resources res = context.getResources();
		groupEntrance.setName(res.getString(R.string.str_group));
	}
	
	/**
	 * The team entry hides only when the secretary is hidden. Its divider shows only when the team
	 * entry and the group entry both show, and the group entry shows only when a group exists.
	 */
	private void updateEntrances() {
		boolean joinedRcsTeam = ContactServiceFacade.getInstance().isGroupExisting();
		
		int rcsTeamVisibility = secretaryHidden ? View.GONE : View.VISIBLE;
		int dividerVisibility = secretaryHidden == false && joinedRcsTeam ? View.VISIBLE
				: View.GONE;
		int rcsGroupVisibility = joinedRcsTeam ? View.VISIBLE : View.GONE;
		
		rcsTeamEntrance.setVisibility(rcsTeamVisibility);
		rcsTeamEntrance.setDividerVisibilty(dividerVisibility);
		groupEntrance.setVisibility(rcsGroupVisibility);
	}

	@Override
	protected void readArguments(Bundle savedInstanceState) {
		servicesNumber = ContactApi.getServicesNumber();
	}
	
	@Override
	protected void initView(View parent, Bundle savedInstanceState) {
		// The base call runs first because contactList and headView are read below.
		super.initView(parent, savedInstanceState);
		context = mActivity;
		
		titleLayout = (RelativeLayout) parent.findViewById(R.id.contacts_all_title);
		rightButton = (TextView) parent.findViewById(R.id.tv_right_button);
		
		Drawable add = getResources().getDrawable(R.drawable.common_title_bar_create_btn_selector);
		// setCompoundDrawables draws using the drawable's existing bounds, so they are set to its
		// minimum size first.
		add.setBounds(0, 0, add.getMinimumWidth(), add.getMinimumHeight());
		rightButton.setCompoundDrawables(null, null, add, null);
		
		contactsListView = (XSWLeftSlidingActionListView) contactList;
		groupEntrance = (XSWEntranceItem) headView.findViewById(R.id.head_group_choose);
		rcsTeamEntrance = (XSWEntranceItem) headView.findViewById(R.id.contact_rcs_team);
		
		rcsTeamEntrance.setVisibility(View.VISIBLE);
		
		allLabel = context.getResources().getString(R.string.common_all);
		rcsLabel = context.getResources().getString(R.string.common_rcs);
		
		initViewState();
	}

	@Override
	protected void handleItemClick(AdapterView parent, View view, int position, long id) {
		// Taps on header rows are ignored. Only contact rows open the detail screen.
		if (position >= contactsListView.getHeaderViewsCount()) {
			EventTracker.recordEvent(getActivity(), "Contact_Enter_Detail", "ContactList");
			ContactSummary item = (ContactSummary) parent.getItemAtPosition(position);
			EventTracker.recordAction("Enter_Detail_ContactList");
			CallLogDetailLauncher.launchCallLogDetail(context, item.getContactId(), "ContactList_Detail");
		}
	}
	
	@Override
	protected int filterBySearch(String filter) {
		// Search uses field 2 in RCS mode and field 1 otherwise.
		return searchContacts(filter, rcsMode ? 2 : 1);
	}

	@Override
	protected boolean isSelectableAt(int firstVisibleItem, int headerCount) {
		// True only outside RCS mode and when the first visible row lies among the contact rows.
		// With 1 header and 10 items, positions 1 to 10 qualify.
		boolean isTarget = firstVisibleItem >= headerCount
				&& firstVisibleItem < itemCount + headerCount;
		return !rcsMode && isTarget ? true : false;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.main_fragment_contacts;
	}
	
	@Override
	protected void loadExtraData(Bundle savedInstanceState) {
		scrollToFirstItem();
	}

	@Override
	protected void loadContacts() {
		showContacts(loadContactList());
	}

	@Override
	protected String getSortKey(int firstVisibleItem, int headerCount) {
		// The list position is turned into an adapter index by subtracting the header count.
		ContactSummary item = summaryAdapter.getSummary(firstVisibleItem - headerCount);
		return item != null ? item.getSortkey() : null;
	}

	protected void initViewState() {
		// The secretary entry is hidden when the "show_secretary" property equals "0", ignoring
		// case.
		secretaryHidden = "0"
				.equalsIgnoreCase(UTIL_Customize
						.getProperty("show_secretary"));
		
		setGroupName();
		updateEntrances();
	}

	@Override
	protected void showNormalMode() {
		titleLayout.setVisibility(View.VISIBLE);
		super.showNormalMode();
	}

	protected void loadVisibleItems(int firstVisibleItem, int totalItemCount) {
		for (int i = firstVisibleItem; i < firstVisibleItem + totalItemCount; ++i) {
			ContactSummary cont = summaryAdapter.getSummary(i);
			portraitLoader.loadPortrait(cont);
		}
	}

	@Override
	protected void showSearchMode() {
		titleLayout.setVisibility(View.GONE);
		super.showSearchMode();
	}

	protected void updateIconsAndLetters() {
		// Icon category 2 applies only when there are contacts and RCS mode is off. Every other
		// case uses 0.
		if (itemCount > 0 && !rcsMode)
			letterWidget.setIconCategory(2);
		else
			letterWidget.setIconCategory(0);

		if (rcsMode)
			letterWidget.setLetters(contactIndexer.getPhoneIdIndexKeys());
		else
			letterWidget.setLetters(contactIndexer.getSummaryIndexKeys());

		// When the map has no "0" key, a "search" key pointing to row 0 is added.
		if (indexMap != null && !indexMap.containsKey("0")) {
			indexMap.put("search", 0);
		}
	}

	@Override
	protected boolean isSelectionEmpty() {
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
