/*
 * Multi-select fragment for starting a conversation. Its header holds entries for choosing a
 * group, a broadcast message and an IP message. Each entry shows only when a group exists or the
 * matching device-management setting allows it, and each divider shows only between visible
 * entries. Header clicks send action strings to the host. Done posts the selection through
 * ContactEventNotifier, and cancel finishes the activity.
 */
package com.huawei.rcs.modules.contacts;

import android.content.Intent;
import android.view.View;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.contacts.adapter.ADA_PhoneBase;
import com.huawei.rcs.modules.contacts.adapter.ADA_PhoneMultiSelect;
import com.huawei.rcs.modules.contacts.biz.ContactEventNotifier;
import com.huawei.rcs.modules.contacts.widget.XSWEntranceItem;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.contacts.service.ContactServiceFacade;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;

public class FRA_CreateConversation extends FRA_ContactsMultiSelect {
	private XSWEntranceItem groupChooseItem;
	private XSWEntranceItem broadcastItem;
	private XSWEntranceItem ipItem;

	/**
	 * headView must already be inflated. updateEmptyState calls this before setting visibility.
	 */
	private void initItems() {
		groupChooseItem = ((XSWEntranceItem) headView.findViewById(R.id.head_group_choose));
		groupChooseItem.setName(mActivity.getString(R.string.str_choose_group));
		broadcastItem = ((XSWEntranceItem) headView.findViewById(R.id.head_broadcast_message));
		broadcastItem.setName(mActivity.getString(R.string.str_messaging_mass_message_chat_title));

		broadcastItem.setLeftSignIcon(R.drawable.contact_group_message);
		ipItem = ((XSWEntranceItem) headView.findViewById(R.id.head_ip_message));
	}

	private boolean hasBroadcastAbility() {
		// Only the value "1" enables broadcast. Any other value, including null, gives false,
		// because "1".equals(null) is false.
		String ability = SysApi.getDMConfig("./HuaweiExt/IM/Supportmass");
		LogApi.d("FRA_StartConversation",
				"hasBraodcastMessageAbility()-->ability==" + ability);
		return "1".equals(ability);
	}

	private boolean hasIpSmsAbility() {
		String ability = SysApi
				.getDMConfig("./3GPP_IMS/RCS/SMS_Over_IP_Networks_Indication");
		boolean enabled = "1".equals(ability);
		// IP SMS needs the indication to be "1" and ModeType to be anything other than "9".
		return (enabled) && (!"9".equals(SysApi.getDMConfig("./HuaweiExt/SMS/ModeType")));
	}

	private void updateItemVisibility() {
		boolean fromBook = ContactServiceFacade.getInstance().isGroupExisting();
		boolean broadCast = hasBroadcastAbility();
		boolean ipSms = hasIpSmsAbility();

		// 0 is View.VISIBLE and 8 is View.GONE.
		int fromBookVisibility = fromBook ? 0 : 8;
		int broadcastVisibility = broadCast ? 0 : 8;
		int ipSmsVisibility = ipSms ? 0 : 8;
		// The first divider separates the group entry from a following visible entry. For example,
		// group on, broadcast off and IP on give the first divider 0 and the second 8.
		int firstDividerVisibility = (fromBook) && ((broadCast) || (ipSms)) ? 0 : 8;
		// The second divider shows only when both entries below it show.
		int secondDividerVisibility = (broadCast) && (ipSms) ? 0 : 8;

		groupChooseItem.setVisibility(fromBookVisibility);
		groupChooseItem.setDividerVisibilty(firstDividerVisibility);
		broadcastItem.setVisibility(broadcastVisibility);
		broadcastItem.setDividerVisibilty(secondDividerVisibility);
		ipItem.setVisibility(ipSmsVisibility);
	}

	@Override
	protected void initData() {
		super.initData();
		// The three items must already be bound by initItems, or these calls fail on null fields.
		groupChooseItem.setOnClickListener(this);
		broadcastItem.setOnClickListener(this);
		ipItem.setOnClickListener(this);
	}

	@Override
	protected void initTitlebar(XSPTitlebarView titlebar) {
		titlebar.setTitle(getString(R.string.str_contact_page_title_select_start_conversation));
		titlebar.setLeftIcon(R.drawable.common_title_bar_cancel_btn_selector);
		titlebar.setRightIcon(R.drawable.common_title_done_selector);
		titlebar.setRightEnable(false);
	}

	@Override
	protected void updateEmptyState() {
		initItems();
		updateItemVisibility();
	}

	@Override
	protected ADA_PhoneBase createAdapter() {
		return new ADA_PhoneMultiSelect(mActivity, headerCount);
	}

	@Override
	public void onClick(View v) {
		// The base class handles its own clicks first; the switch then adds the header entries.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.head_broadcast_message:
			notifyCallback("com.huawei.rcs.modules.contacts.BROADCAST_SMS");
			break;
		case R.id.head_group_choose:
			notifyCallback("com.huawei.rcs.modules.contacts.SELECT_GROUP");
			break;
		case R.id.head_ip_message:
			// Each header entry only sends an action string to the host; that handler does the
			// navigation.
			notifyCallback("com.huawei.rcs.modules.contacts.IP_SMS");
		}
	}

	@Override
	public void onLeftClick(View v) {
		activity.finish();

	}

	@Override
	public void onRightClick(View v) {
		Intent intent = new Intent();
		ArrayList selectedContacts = getSelectedItems();
		intent.putExtra(
				"com.huawei.rcs.modules.contacts.HAD_SELECTED_MULTI_CONTACTS",
				selectedContacts);
		ContactEventNotifier.getInstance().notifyObservers(intent);
	}
}
