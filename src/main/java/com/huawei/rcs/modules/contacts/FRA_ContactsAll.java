package com.huawei.rcs.modules.contacts;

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
import com.huawei.rcs.modules.call.biz.CallEntity;
import com.huawei.rcs.modules.call.biz.CallLauncher;
import com.huawei.rcs.modules.contacts.adapter.ADA_ContactsSummary;
import com.huawei.rcs.modules.contacts.adapter.SlideActionListener;
import com.huawei.rcs.modules.contacts.widget.XSWEntranceItem;
import com.huawei.rcs.modules.messaging.ACT_MessagingChat;
import com.huawei.xs.widget.base.XSWLeftSlidingActionListView;
import com.huawei.xs.widget.base.tools.EventTracker;
import com.huawei.xs.widget.contacts.service.ContactsServiceManager;
import com.lorvetix.vtalk.R;

import java.util.List;

/**
 * Contacts partition in contacts tab
 * 
 */
public class FRA_ContactsAll extends FRA_ContactsBase {
	String servicesNumber;
	
	private RelativeLayout titleLayout;
	private TextView rightButton;
	XSWLeftSlidingActionListView contactsListView;
	private XSWEntranceItem groupEntrance, rcsTeamEntrance;
	private boolean secretaryHidden;
	private boolean rcsMode;

	private ADA_ContactsSummary summaryAdapter;
	private String allLabel, rcsLabel;

	private final SlideActionListener slideActionListener = new ContactsAllSlideActionHandler(this);

	/**
	 * Returns 3 for an empty constraint, after reloading the full list. Returns 1 when matches
	 * were shown. Returns 2 when nothing matched, and in that case the adapter keeps its previous
	 * contents.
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
				summaryAdapter.setSearchResults(lst);
				summaryAdapter.notifyDataSetChanged();
			} else {
				resultCode = 2;
			}
		}

		return resultCode;
	}

	private void showContacts(List<ContactSummary> lst) {
		ADA_ContactsSummary adapter = getOrCreateAdapter();
		adapter.setContacts(lst, sectionPositions);
		adapter.notifyDataSetChanged();

		updateIconsAndLetters();

		int count = lst == null ? 0 : lst.size();
		updateContactCount(count);
	}

	/**
	 * Action 0 starts an audio call (type 101), 1 a video call (type 102), and 2 opens a chat. Any
	 * other value does nothing.
	 */
	private void dispatchSlideAction(String number, int actionType) {
		switch (actionType) {
		case 0:
			EventTracker.recordEvent(getActivity(), "Call_CreateAudio",
					"ContactList_SlideLeft");
			CallLauncher.startCallActivity(context, new CallEntity(number, 101));
			break;
		case 1:
			EventTracker.recordEvent(getActivity(), "Call_CreateVideo",
					"ContactList_SlideLeft");
			CallLauncher.startCallActivity(context, new CallEntity(number, 102));
			break;
		case 2:
			EventTracker.recordAction("Enter_IM_ContactList");
			EventTracker.recordEvent(getActivity(), "IM_Enter_SingleChat",
					"ContactList_SlideLeft");
			ACT_MessagingChat.openChat(context, number);
			break;
		default:
			break;
		}
	}

	/**
	 * The header count is captured once, when the adapter is created. Headers added afterwards
	 * would leave the adapter's position offset stale.
	 */
	private ADA_ContactsSummary getOrCreateAdapter() {
		if (summaryAdapter != null) {
			return summaryAdapter;
		}

		int count = contactsListView.getHeaderViewsCount();
		summaryAdapter = new ADA_ContactsSummary(context, contactLoader, count);
		summaryAdapter.setSlideActionListener(slideActionListener);
		contactsListView.setAdapter(summaryAdapter);
		return summaryAdapter;
	}

	/**
	 * Also replaces sectionPositions as a side effect, so the section map always matches the list
	 * returned.
	 */
	private List<ContactSummary> loadContactList() {
		List<ContactSummary> lst = null;
		
		if (rcsMode) {
			lst = ContactsServiceManager.getInstance().getRcsContacts();
			sectionPositions = contactsData.getRcsSectionPositions();
		} else {
			lst = contactsData.getAllContacts();
			sectionPositions = contactsData.getAllSectionPositions();
		}

		return lst;
	}

	@Override
	protected void bindListeners() {
		super.bindListeners();
		rightButton.setOnClickListener(new ContactsAllRightButtonListener(this));
		
		rcsTeamEntrance.setOnClickListener(new ContactsAllRcsTeamListener(this));
		
		groupEntrance.setOnClickListener(new ContactsAllGroupListener(this));
	}

	/**
	 * Places list position 1 this many pixels from the top, and doubles the offset when an RCS
	 * team exists. For example, a 60 px item height gives 120 px.
	 */
	private void scrollToFirstItem() {
		Resources res = context.getResources();
		int height = res.getDimensionPixelSize(R.dimen.height_contat_list_item);
		
		if (ContactsServiceManager.getInstance().hasRcsTeam()) {
			height *= 2;
		}
		
		contactsListView.setSelectionFromTop(1, height);
	}
	
	private void setGroupName() {
		Resources res = context.getResources();
		groupEntrance.setName(res.getString(R.string.str_group));
	}
	
	/**
	 * The divider shows only when the team entrance is visible and the group entrance is visible
	 * too.
	 */
	private void updateEntrances() {
		boolean joinedRcsTeam = ContactsServiceManager.getInstance().hasRcsTeam();
		
		int rcsTeamVisibility = secretaryHidden ? View.GONE : View.VISIBLE;
		int dividerVisibility = secretaryHidden == false && joinedRcsTeam ? View.VISIBLE
				: View.GONE;
		int rcsGroupVisibility = joinedRcsTeam ? View.VISIBLE : View.GONE;
		
		rcsTeamEntrance.setVisibility(rcsTeamVisibility);
		rcsTeamEntrance.setDividerVisibilty(dividerVisibility);
		groupEntrance.setVisibility(rcsGroupVisibility);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		servicesNumber = ContactApi.getServicesNumber();
	}
	
	@Override
	protected void initViews(View parent, Bundle savedInstanceState) {
		super.initViews(parent, savedInstanceState);
		
		titleLayout = (RelativeLayout) parent.findViewById(R.id.contacts_all_title);
		rightButton = (TextView) parent.findViewById(R.id.tv_right_button);
		
		Drawable add = getResources().getDrawable(R.drawable.common_title_bar_create_btn_selector);
		add.setBounds(0, 0, add.getMinimumWidth(), add.getMinimumHeight());
		rightButton.setCompoundDrawables(null, null, add, null);
		
		contactsListView = (XSWLeftSlidingActionListView) listView;
		groupEntrance = (XSWEntranceItem) headerView.findViewById(R.id.head_group_choose);
		rcsTeamEntrance = (XSWEntranceItem) headerView.findViewById(R.id.contact_rcs_team);
		
		rcsTeamEntrance.setVisibility(View.VISIBLE);
		
		allLabel = context.getResources().getString(R.string.common_all);
		rcsLabel = context.getResources().getString(R.string.common_rcs);
		
		initViewState();
	}

	@Override
	protected void onListItemClick(AdapterView parent, View view, int position, long id) {
		// Positions below the header count are header views, not contacts.
		if (position >= contactsListView.getHeaderViewsCount()) {
			EventTracker.recordEvent(getActivity(), "Contact_Enter_Detail", "ContactList");
			ContactSummary item = (ContactSummary) parent.getItemAtPosition(position);
			EventTracker.recordAction("Enter_Detail_ContactList");
			CallLogDetailLauncher.launchCallLogDetail(context, item.getContactId(), "ContactList_Detail");
		}
	}
	
	@Override
	protected int search(String filter) {
		// The search field is 2 in RCS mode and 1 otherwise.
		return searchContacts(filter, rcsMode ? 2 : 1);
	}

	@Override
	protected boolean isTopItem(int firstVisibleItem, int headerCount) {
		// For example, with 1 header and 3 top items, positions 1 to 3 count as top items. This
		// never holds in RCS mode.
		boolean isTarget = firstVisibleItem >= headerCount
				&& firstVisibleItem < topItemCount + headerCount;
		return !rcsMode && isTarget ? true : false;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.main_fragment_contacts;
	}
	
	@Override
	protected void afterViewsInit(Bundle savedInstanceState) {
		scrollToFirstItem();
	}

	@Override
	protected void loadContacts() {
		showContacts(loadContactList());
	}

	@Override
	protected String getSortKey(int firstVisibleItem, int headerCount) {
		// Converts a list position into an adapter index by dropping the headers.
		ContactSummary item = summaryAdapter.getContact(firstVisibleItem - headerCount);
		return item != null ? item.getSortkey() : null;
	}

	protected void initViewState() {
		// Hidden only when the property is "0" (any case). Any other value, or none, shows the
		// entrance.
		secretaryHidden = "0"
				.equalsIgnoreCase(UTIL_Customize
						.getProperty("show_secretary"));
		
		setGroupName();
		updateEntrances();
	}

	@Override
	protected void showHeader() {
		titleLayout.setVisibility(View.VISIBLE);
		super.showHeader();
	}

	@Override
	protected void loadVisibleItems(int firstVisibleItem, int totalItemCount) {
		for (int i = firstVisibleItem; i < firstVisibleItem + totalItemCount; ++i) {
			ContactSummary cont = summaryAdapter.getContact(i);
			contactLoader.load(cont);
		}
	}

	@Override
	protected void hideHeader() {
		titleLayout.setVisibility(View.GONE);
		super.hideHeader();
	}

	protected void updateIconsAndLetters() {
		// Icon category 2 applies only in all-contacts mode with top items present. Otherwise
		// category 0 is used.
		if (topItemCount > 0 && !rcsMode)
			letterIndexBar.setIconCategory(2);
		else
			letterIndexBar.setIconCategory(0);

		if (rcsMode)
			letterIndexBar.setLetters(contactsData.getRcsLetters());
		else
			letterIndexBar.setLetters(contactsData.getAllLetters());

		// When there is no "0" section, the "search" key is mapped to position 0.
		if (sectionPositions != null && !sectionPositions.containsKey("0")) {
			sectionPositions.put("search", 0);
		}
	}

	@Override
	protected boolean isAllContacts() {
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
