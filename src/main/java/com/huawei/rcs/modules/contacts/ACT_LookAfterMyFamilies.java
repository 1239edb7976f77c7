/*
 * Shows the contacts the current user has bound as family, and lets the user bind, rebind or
 * unbind them. The family list is kept in preferences as a single "&"-separated string of numbers
 * stored under the username, and it is re-read on every resume. initViews must run before
 * initDatas and bindEvents, because those two use the views and the popup that initViews creates.
 * The bind controller is attached in onResume and detached in onPause. The resumed and
 * rebindPending flags let a rebind requested through onActivityResult run only after the activity
 * is showing again.
 */
package com.huawei.rcs.modules.contacts;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.common.widget.XSPDownUpPopupWindow;
import com.huawei.rcs.common.widget.XSWTipsBarController;
import com.huawei.rcs.common.widget.XSWTipsBarView;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.login.UserInfo;
import com.huawei.rcs.message.MessageConversation;
import com.huawei.rcs.modules.contacts.biz.ContactsTextSender;
import com.huawei.rcs.modules.contacts.biz.IBindController;
import com.huawei.rcs.modules.messaging.adapter_chatlist.XSWBindTvListAdapter;
import com.huawei.rcs.modules.messaging.widget.XSWBindTvList;
import com.huawei.xs.component.base.widegt.XSPAlertDialog;
import com.huawei.xs.component.base.widegt.TitlebarActionListener;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.base.QuickActionClickListener;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.huawei.xs.widget.contacts.db.ContactUtils;
import com.huawei.xs.widget.contacts.db.ContactsDbManager;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.List;

public class ACT_LookAfterMyFamilies extends ACT_Base {

	/**
	 * Set to false when a rebind is requested while paused. The next call to applyPendingRebind
	 * while resumed clears it back to true after the rebind runs.
	 */
	private boolean rebindPending = true;
	private boolean resumed = true;
	XSPDownUpPopupWindow popupWindow;
	XSWTipsBarController tipsBarController;

	private XSPTitlebarView titleBar;
	private XSWTipsBarView tipsBar;
	private RelativeLayout noFamiliesLayout;
	private XSWBindTvList familiesList;
	private Button bindButton;

	XSPAlertDialog alertDialog;
	XSWBindTvListAdapter familiesAdapter;

	/**
	 * Row the next rebind or removal acts on. A value of -1 or below means no row is selected, and
	 * the field starts at 0.
	 */
	int selectedPosition;

	private final TitlebarActionListener titleBarListener = new LookAfterFamiliesTitleBarHandler(this);

	private final View.OnClickListener bindClickListener = new LookAfterFamiliesBindButtonListener(this);
	private final View.OnClickListener qrCodeListener = new LookAfterFamiliesQrCodeListener(this);
	private final View.OnClickListener selectTvListener = new LookAfterFamiliesSelectTvListener(this);
	private final View.OnClickListener manualInputListener = new LookAfterFamiliesManualInputListener(this);
	final View.OnClickListener cancelListener = new LookAfterFamiliesCancelListener(this);

	private final QuickActionClickListener quickActionListener = new LookAfterFamiliesQuickActionListener(this);

	private final AdapterView.OnItemClickListener itemClickListener = new LookAfterFamiliesItemClickListener(this);

	private final IBindController bindController = new LookAfterFamiliesBindCallback(this);

	/**
	 * Builds one row per stored number, so "111&222" gives two rows and a repeated number gives a
	 * repeated row. A number with no matching contact becomes a placeholder whose name and phone
	 * are both the number.
	 */
	private List<ContactsItemInfo> loadFamilies() {
		List<ContactsItemInfo> lst = new ArrayList<ContactsItemInfo>();
		UserInfo userInfo = LoginApi.getUserInfo(LoginApi.getLastUserName());
		String bindNamesString = AppPreferences.getPreferences(mContext, "com.huawei.rcs.common.BIND_NAME")
				.getString(userInfo.username, "");
		if (!ContactUtils.isBlank(bindNamesString)) {
			String[] arrayBind = bindNamesString.split("&");
			for (int i = 0; i < arrayBind.length; i++) {
				ContactsItemInfo info = ContactsDbManager.findContact(arrayBind[i]);
				if (info == null) {
					info = new ContactsItemInfo();
					info.setName(arrayBind[i]);
					info.setPhones(arrayBind[i]);
					lst.add(info);
				} else {
					lst.add(info);
				}
			}
		}
		return lst;
	}

	/**
	 * Removes a single row from the screen only; preferences are not touched here. Position must
	 * be a valid index into the adapter's list. The list view's slide state is reset so no row
	 * stays swiped open after the rows shift.
	 */
	final void removeFamilyAt(int position) {
		if (familiesAdapter == null || position <= -1) {
			return;
		}

		List<ContactsItemInfo> lst = familiesAdapter.getItemInfos();
		lst.remove(position);
		familiesAdapter.updateItemInfos(lst);
		familiesList.resetSlideState();

		if (familiesAdapter.getCount() > 0) {
			familiesAdapter.notifyDataSetChanged();
			showFamiliesList();
		} else {
			familiesAdapter.notifyDataSetInvalidated();
			showEmptyView();
		}
	}

	/**
	 * Order matters. The unbind message goes to the number's conversation first, then the stored
	 * TV number and the stored family entry are cleared, and only then is the row dropped.
	 */
	final void unbindFamily(int position, String number) {
		ContactsTextSender.getInstance().setConversation(
				MessageConversation.getConversationByNumber(number));
		ContactsTextSender.getInstance().sendUnbindMessage();

		// clear the remembered bound TV number
		UserInfo userInfo = LoginApi.getUserInfo(LoginApi.getLastUserName());
		AppPreferences.getPreferences(mContext, "com.huawei.rcs.common.APP_RCS")
				.putString("binded_tv_number" + userInfo.username, "");
		// Rewrites the family string with the number taken out, reading the current stored value
		// as its input.
		AppPreferences.getPreferences(mContext, "com.huawei.rcs.common.BIND_NAME").putString(userInfo.username,
				ContactUtils.removeFromList(number,
						AppPreferences.getPreferences(mContext, "com.huawei.rcs.common.BIND_NAME")
								.getString(userInfo.username, "")));
		removeFamilyAt(position);
	}

	private void showEmptyView() {
		noFamiliesLayout.setVisibility(View.VISIBLE);
		familiesList.setVisibility(View.GONE);
	}

	/**
	 * The four arrays are index-aligned, so menu entry i uses title, background, text colour and
	 * listener i. Cancel is last, with a gray background and white text.
	 */
	private void createPopupWindow() {
		int[] menuTitles = new int[] { R.string.str_bind_families_QR_code,
				R.string.str_contact_page_title_select_tv,
				R.string.str_bind_families_manual_input, R.string.str_cancel };

		int[] menuBGs = new int[] { R.drawable.common_button_white_selector,
				R.drawable.common_button_white_selector,
				R.drawable.common_button_white_selector,
				R.drawable.common_button_gray_selector };

		int[] menuTXTs = new int[] { R.color.rcs_dark_gray,
				R.color.rcs_dark_gray, R.color.rcs_dark_gray,
				R.color.rcs_white };

		View.OnClickListener[] listeners = new View.OnClickListener[] { qrCodeListener,
				selectTvListener, manualInputListener, cancelListener };

		popupWindow = new XSPDownUpPopupWindow(this, 0, menuTitles, menuBGs,
				menuTXTs, listeners, null);
	}

	/**
	 * If called while paused, it only arms the flag. If called while resumed with the flag armed,
	 * it rebinds the selected row and then disarms. Android delivers onActivityResult before
	 * onResume, so a rebind result arms the flag and the refresh in onResume performs the rebind.
	 */
	private void applyPendingRebind() {
		if (selectedPosition > -1) {
			if (resumed) {
				ContactsItemInfo info = (ContactsItemInfo) familiesAdapter
						.getItem(selectedPosition);
				if (info != null && !rebindPending) {
					bindController.rebind(info.getName(), info.getPhones());
				}
				rebindPending = true;
			} else {
				rebindPending = false;
			}
		}
	}

	/**
	 * The pending rebind is checked only when the reloaded list has rows, so with no families an
	 * armed rebind stays armed.
	 */
	final void refreshFamilies() {
		List<ContactsItemInfo> lst = loadFamilies();

		if (familiesAdapter != null) {
			familiesAdapter.updateItemInfos(lst);

			if (familiesAdapter.getCount() > 0) {
				familiesAdapter.notifyDataSetChanged();
				showFamiliesList();
				applyPendingRebind();
			} else {
				familiesAdapter.notifyDataSetInvalidated();
				showEmptyView();
			}
		} else {
			showEmptyView();
		}
	}

	/**
	 * Unbinds only if the selected row is still in the adapter's list, passing that row's phone as
	 * the number.
	 */
	private void removeSelectedFamily() {
		if (familiesAdapter == null || selectedPosition <= -1) {
			return;
		}

		List<ContactsItemInfo> lst = familiesAdapter.getItemInfos();
		ContactsItemInfo info = (ContactsItemInfo) familiesAdapter
				.getItem(selectedPosition);

		if (lst != null && lst.contains(info)) {
			unbindFamily(selectedPosition, info.getPhones());

		}
	}

	final void showPopup() {
		// The popup is anchored to the empty-state layout, so nothing shows until initViews has
		// run.
		if (popupWindow != null && noFamiliesLayout != null) {
			popupWindow.showAtLocation(noFamiliesLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	private void showFamiliesList() {
		noFamiliesLayout.setVisibility(View.GONE);
		familiesList.setVisibility(View.VISIBLE);
	}

	@Override
	protected void bindEvents() {
		titleBar.setOnTitleBarClickEvent(titleBarListener);
		bindButton.setOnClickListener(bindClickListener);
		familiesList.setOnQuickActionClickListenor(quickActionListener);
		familiesList.setOnItemClickListener(itemClickListener);
		bindController.prepare();
	}

	@Override
	protected void initDatas() {
		titleBar.setTitle(getResources().getString(
				R.string.contacts_all_003_my_family));
		/* get the default datas if any */
		familiesAdapter = new XSWBindTvListAdapter(this, loadFamilies());
		familiesList.setAdapter(familiesAdapter);
		tipsBarController = new XSWTipsBarController(tipsBar);
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.contact_lookafter_my_member);
		titleBar = (XSPTitlebarView) this.findViewById(R.id.titlelayout);
		tipsBar = (XSWTipsBarView) this.findViewById(R.id.family_tips_bar);
		noFamiliesLayout = (RelativeLayout) this
				.findViewById(R.id.no_families_bind_layout);
		familiesList = (XSWBindTvList) this.findViewById(R.id.my_families_list);
		bindButton = (Button) this.findViewById(R.id.bind_my_families_btn);
		createPopupWindow();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case 1024: {
				String action = data.getAction();

				// The returned action decides the outcome: it either arms or runs a rebind of the
				// selected row, or unbinds that row.
				if (action.equals("action_rebind_the_family")) {
					applyPendingRebind();
				} else if (action
						.equals("action_remove_the_family")) {
					removeSelectedFamily();
				}
			}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The controller is torn down before the base activity is destroyed.
		bindController.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Detaching together with setting resumed to false makes any later rebind request wait for
		// the next resume.
		bindController.pause();
		bindController.detach();
		resumed = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The controller is re-attached first so that the refresh below, which may trigger a
		// rebind, sees a live controller.
		bindController.attach(this);
		bindController.resume();
		resumed = true;
		familiesList.resetSlideState();
		refreshFamilies();
	}

}
