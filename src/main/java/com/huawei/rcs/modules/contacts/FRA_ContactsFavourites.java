/*
 * Shows the favourite contacts in one of three layouts chosen by count. With none it shows the add
 * area and an empty grid, with one it shows the add area and a single button, and with two or more
 * it shows only the grid. members holds the phone strings of checked favourites: loadMembers fills
 * it, refreshLayout picks the layout, and refreshGrid and refreshOneFavourite bind it. The
 * deleting flag is mirrored into the grid and the single button, and it blocks relayout on
 * ContactsNotifier updates. initView binds the views, and initListeners and initData then rely on
 * them.
 */
package com.huawei.rcs.modules.contacts;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.rcs.modules.contacts.biz.GroupSelectLauncher;
import com.huawei.rcs.modules.contacts.widget.XSAddFavouritesButton;
import com.huawei.rcs.modules.contacts.widget.XSDragGridView;
import com.huawei.rcs.modules.contacts.widget.XSFavouriteButton;
import com.huawei.xs.widget.base.frame.ClickResult;
import com.huawei.xs.widget.base.frame.ClickResultManager;
import com.huawei.xs.widget.base.frame.XSFragment;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.contacts.service.ContactServiceFacade;
import com.huawei.xs.widget.contacts.service.ContactsNotifier;
import com.huawei.xs.widget.messaging.service.XSNameAndHeadImageSetter;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class FRA_ContactsFavourites extends XSFragment implements Observer {
	/**
	 * Holds phone strings, one per checked favourite, in service order. It is emptied and refilled
	 * only by loadMembers.
	 */
	final List<String> members = new ArrayList();
	boolean deleting = false;
	private LinearLayout emptyLayout;
	private XSAddFavouritesButton addFavouriteButton;
	private RelativeLayout addFavouritesLayout;
	private RelativeLayout allFavouritesLayout;
	XSDragGridView favouritesGrid;
	private LinearLayout oneFavouriteLayout;
	private XSFavouriteButton oneFavouriteButton;
	private ClickResultManager frameManager;
	private XSNameAndHeadImageSetter nameImageSetter;
	private final AdapterView.OnItemClickListener itemClickListener = new FavouriteItemClickListener(
			this);
	private final AdapterView.OnItemLongClickListener itemLongClickListener = new FavouriteItemLongClickListener(
			this);
	private final View.OnLongClickListener longClickListener = new FavouriteLongClickListener(
			this);

	private final View.OnClickListener deleteClickListener = new FavouriteDeleteListener(
			this);
	private final View.OnClickListener favouriteClickListener = new FavouriteClickListener(
			this);
	private final View.OnClickListener addClickListener = new AddFavouriteClickListener(
			this);
	/**
	 * Registered with ClickResultManager in openAddFavourite for results from
	 * ACT_AddFavouriteSelect.
	 */
	ClickResult resultListener = new FrameResultListener(this);

	private void bindAddButton(View v) {
		addFavouriteButton = (XSAddFavouritesButton) v
				.findViewById(R.id.add_favourite_button);
		addFavouriteButton.setTag("add_favourites");
		addFavouritesLayout = ((RelativeLayout) v
				.findViewById(R.id.add_favourites_contact_layout));
	}

	/**
	 * Sets both widgets together so the grid and the single button never disagree on delete mode.
	 */
	final void applyDeleting(boolean deleting) {
		this.deleting = deleting;
		favouritesGrid.setDeleting(deleting);
		oneFavouriteButton.setDeteting(deleting);
	}

	private void bindAllFavourites(View v) {
		allFavouritesLayout = ((RelativeLayout) v.findViewById(R.id.all_favourites_layout));
		favouritesGrid = ((XSDragGridView) v.findViewById(R.id.favourites_gridview));
		// A transparent selector, so touched cells show no highlight.
		favouritesGrid.setSelector(new ColorDrawable(0));
		emptyLayout = (LinearLayout)v.findViewById(R.id.empty_layout);
		// With no items, the grid shows emptyLayout in its place; this is what the zero-member
		// layout relies on.
		favouritesGrid.setEmptyView(emptyLayout);
	}

	private void bindOneFavourite(View v) {
		oneFavouriteLayout = (LinearLayout) v
				.findViewById(R.id.one_favourite_layout);
		oneFavouriteButton = (XSFavouriteButton) v
				.findViewById(R.id.one_favourite_first_favourite);
	}

	private void hideAllFavourites() {
		allFavouritesLayout.setVisibility(View.GONE);
	}

	private void hideAddFavourite() {
		addFavouritesLayout.setVisibility(View.GONE);
	}

	private void hideOneFavourite() {
		oneFavouriteLayout.setVisibility(View.GONE);
	}

	private void refreshGrid() {
		favouritesGrid.bindItems(members);
		// Re-applies the flag after binding, since bindItems rebuilds the cells.
		favouritesGrid.setDeleting(deleting);
	}

	final void loadMembers() {
		// Clearing first means a null or empty favourite list leaves members empty rather than
		// stale.
		members.clear();

		List<ContactsItemInfo> infos = ContactServiceFacade.getInstance()
				.getFavouriteList();

		if (null == infos || infos.size() == 0) {
			return;
		}
		for (ContactsItemInfo contactsItemInfo : infos) {
			// Unchecked favourites are skipped, so members can be shorter than the service list.
			if (contactsItemInfo.isChecked()) {
				members.add(contactsItemInfo.getPhones());
			}
		}
	}

	private void refreshOneFavourite() {
		// Only reached from refreshLayout's one-member branch, so index 0 exists.
		String first = (String) members.get(0);
		// The same phone is set as the delete tag and the view tag, so the delete and click
		// listeners can both tell which contact was hit.
		oneFavouriteButton.setDeleteTag(first);
		oneFavouriteButton.setTag(first);
		nameImageSetter.setContactPhoto(oneFavouriteButton.getImageView(), first);
		nameImageSetter.setContactNameAsync(oneFavouriteButton.getTextView(), first);
		oneFavouriteButton.setDeteting(deleting);
	}

	/**
	 * Uses members as they stand; callers reload them first when they need fresh data.
	 */
	final void refreshLayout() {
		if (members.size() == 0) {
			showAddFavourite();
			showAllFavourites();
			hideOneFavourite();
			// With no members there is nothing to delete, so delete mode is switched off.
			applyDeleting(false);
		} else if (members.size() == 1) {
			showAddFavourite();
			showOneFavourite();
			hideAllFavourites();
		} else {
			showAllFavourites();
			hideOneFavourite();
			hideAddFavourite();
		}
	}

	private void showAddFavourite() {
		addFavouritesLayout.setVisibility(View.VISIBLE);
	}

	private void showAllFavourites() {
		// Rebinds the grid before showing it so it never appears with old items.
		refreshGrid();
		allFavouritesLayout.setVisibility(View.VISIBLE);
	}

	private void showOneFavourite() {
		refreshOneFavourite();
		oneFavouriteLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initListeners() {
		favouritesGrid.setOnItemClickListener(this.itemClickListener);
		favouritesGrid.setOnItemLongClickListener(this.itemLongClickListener);
		favouritesGrid.setOnDeleteClickListener(this.deleteClickListener);
		// 当空白区域被点击时取消删除出现移动模式的状态
		favouritesGrid.setOnTouchBlankPositionListener(new XSDragGridView.OnTouchBlankPositionListener() {

			@Override
			public boolean onTouchBlankPosition() {
				applyDeleting(false);
				return true;
			}

		});
		addFavouriteButton.setOnClickListener(this.favouriteClickListener);
		oneFavouriteButton.setOnDeleteClickListener(this.deleteClickListener);
		oneFavouriteButton.setOnLongClickListener(this.longClickListener);
		oneFavouriteButton.setOnClickListener(this.favouriteClickListener);
		addFavouritesLayout.setOnClickListener(this.addClickListener);
		oneFavouriteLayout.setOnClickListener(this.addClickListener);
		// The receiver is registered on the local broadcast manager, so only in-process broadcasts
		// of QUERY_CONTACTS reach it.
		LocalBroadcastManager.getInstance(mActivity).registerReceiver(
				this.queryReceiver,
				new IntentFilter("intent.action.QUERY_CONTACTS"));
	}

	/**
	 * A field initialiser, so it exists before initListeners registers it.
	 */
	private final BroadcastReceiver queryReceiver = new QueryContactsReceiver(
			this);

	@Override
	protected void initView(View v, Bundle savedInstanceState) {
		bindAddButton(v);
		bindAllFavourites(v);
		bindOneFavourite(v);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.main_fragment_contacts_favourites;
	}

	public void openAddFavourite() {
		// Registers the result listener before launching, so a result that comes back finds it in
		// place.
		frameManager.addClickResult(ACT_AddFavouriteSelect.class, this.resultListener);
		if (members != null) {
			// Passes the slots left under a cap of 40; for example, 3 members give 37.
			GroupSelectLauncher.launch(this, 4, 40 - members.size(), 
					members);
		}
	}

	@Override
	protected void initData() {
		// Registers with ContactsNotifier so that update sees contact changes.
		ContactsNotifier.getInstance().addObserver(this);
		// Must exist before refreshLayout, because the one-member branch uses it in
		// refreshOneFavourite.
		nameImageSetter = new XSNameAndHeadImageSetter(mActivity);
		loadMembers();
		refreshGrid();
		this.frameManager = ClickResultManager.getInstance();
		refreshLayout();
	}

	@Override
	public void update(Observable observable, Object data) {
		// Skips updates while in delete mode so the layout does not shift under the user. It also
		// skips updates whose data is not a String.
		if ((this.deleting)
				|| (!(data instanceof String)))
			return;
		refreshLayout();
	}
}
