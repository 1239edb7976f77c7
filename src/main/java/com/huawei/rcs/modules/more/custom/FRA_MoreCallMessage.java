/*
 * Fragment that lists missed calls as HTML-formatted messages built from a template and supports
 * multi-select deletion in edit mode. initData gets the template from DM config, falling back to a
 * built-in one. It then loads the calls from MsgCacheManager, attaches the adapter and registers
 * it for unread-count changes; onDestroy unregisters it. Deleting removes the chosen rows from the
 * shown list and then from the cache by id. After list changes, updateEmptyView toggles the empty
 * tip and reports emptiness to eventListener, so setEventListener must be called before any of
 * these paths run. Calls go through callNumber, which starts the call screen only when the tips
 * controller's network check passes.
 */
package com.huawei.rcs.modules.more.custom;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.huawei.rcs.common.widget.XSPDiaLogPopupWindow;
import com.huawei.rcs.common.widget.XSWTipsBarController;
import com.huawei.rcs.common.widget.XSWTipsBarView;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.call.biz.CallEntity;
import com.huawei.rcs.modules.call.biz.CallLauncher;
import com.huawei.rcs.modules.call.widget.PeerNumberCallback;
import com.huawei.rcs.modules.call.widget.XSPCallModeOptionWindow;
import com.huawei.rcs.modules.more.custom.cache.MsgCacheManager;
import com.huawei.rcs.modules.more.custom.database.CstMsgUnreadManager;
import com.huawei.rcs.modules.more.custom.database.MissedCall;
import com.huawei.rcs.modules.more.custom.time.TimeFormatUtils;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.huawei.xs.widget.base.frame.XSFragment;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.huawei.xs.widget.base.util.CountryCodeUtil;
import com.huawei.xs.widget.base.util.NumberFormatUtil;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FRA_MoreCallMessage extends XSFragment implements OnClickListener, PeerNumberCallback
{
	/**
	 * Rebuilt in place by loadMissCalls, so the adapter always sees the same list instance.
	 */
	List<MissedCall>                          missCallList;
	private LinearLayout                      emptyTipLayout;
	private LinearLayout                      buttonLayout;
	private ListView                          listView;
	XSPCallModeOptionWindow                   callModeWindow;
	Button                                    deleteButton;
	Button                                    selectAllButton;
	private XSPDiaLogPopupWindow              popupWindow;
	ClipboardManager                          clipboardManager;
	int                                       selectedPosition      = -1;
	private XSWTipsBarView                    tipsBarView;
	private XSWTipsBarController              tipsBarController;
	// message
	private String messageTemplate = null;
	/**
	 * Created in initData and passed to every popup menu.
	 */
	RelativeLayout.LayoutParams               popupLayoutParams     = null;
	FRA_MoreCallMessage$XSPCallMessageListAdapter listAdapter;
	IntentHandler eventListener;
	private final OnClickListener             copyListener   = new CallMessageCopyListener(this);
	private final OnClickListener             deleteListener = new CallMessageDeleteListener(this);

	/**
	 * Clears and refills missCallList from the cache, replacing each MissedCall's content with a
	 * Spanned message rendered from messageTemplate.
	 */
	private void loadMissCalls(Context context)
	{
		List<MissedCall> callList = MsgCacheManager.getInstance(context).getMissedCalls();
		if (missCallList == null)
		{
			missCallList = new ArrayList<MissedCall>();
		}
		else
		{
			missCallList.clear();
		}
		// An empty or missing cache leaves the list empty but non-null.
		if (callList == null || callList.size() <= 0)
		{
			return;
		}
		LogApi.d("FRA_MoreCallMessage", "---->missCallList:" + callList.size());
		for (int i = 0; i < callList.size(); i++)
		{
			MissedCall missCall = callList.get(i);
			// A null entry stops the load: entries before it stay in the list and the rest are
			// skipped.
			if (missCall == null)
			{
				LogApi.e("FRA_MoreCallMessage", "----> missCallList.get(" + i + ") is null");
				return;
			}
			// messageTemplate is set in initData, which runs before the first load; a null
			// template would make replace throw.
			String template = messageTemplate;
			String name = ContactsCache.getInstance().getAlias(missCall.getCallNumber());
			String number = NumberFormatUtil.formatByType(missCall.getCallNumber());
			StringBuilder callNumberBuilder = new StringBuilder();
			if (!TextUtils.isEmpty(name))
			{
				// The closing font tag here pairs with the opening font tag inserted below. For
				// example, alias "Ann" gives "(Ann)<u>number</u></font>".
				callNumberBuilder.append("(").append(name).append(")").append("<u>").append(number).append("</u>").append("</font>");
			}
			else
			{
				callNumberBuilder.append("<u>").append(number).append("</u>").append("</font>");
			}
			// here need to check whether the limited function is enabled!
			SharedPreferences sp = mActivity.getSharedPreferences("CustomConfigPreferences", Context.MODE_PRIVATE);
			// The app sign is allowed only when the stored value is exactly "1"; the default is
			// "0".
			String status = sp.getString("allow_app_call_cs", "0");
			boolean beAllowed = "1".equals(status);
			String appSign = mActivity.getString(R.string.str_app_name_001);
			String strippedNumber = CountryCodeUtil.stripCountryCode(missCall.getCallNumber());
			if (beAllowed && (NumberFormatUtil.containsPrefix(strippedNumber) || NumberFormatUtil.getNumberType(strippedNumber) == 0))
			{
				// then need to add the extra App call icon on the left
				callNumberBuilder.insert(0, "&nbsp;").insert(0, appSign).insert(0, "<br><font color='#7970cd'>");
			}
			else
			{
				callNumberBuilder.insert(0, "<br><font color='#7970cd'>");
			}
			// All spaces are removed from the formatted time before it fills the [#datetime#]
			// placeholder.
			String date = TimeFormatUtils.formatTime(missCall.getCallTime()).replaceAll(" ", "");
			// Both placeholders are filled, then Html.fromHtml turns the underline and colour tags
			// into spans.
			Spanned spannedContent = Html.fromHtml(template.replace("[#caller#]", callNumberBuilder.toString()).replace("[#datetime#]", date));
			missCall.setContent(spannedContent);
			missCallList.add(missCall);
		}
		LogApi.d("FRA_MoreCallMessage", "---->missCallDetailList:" + missCallList.size());
	}

	final void showPopupMenu(View view, int x, int y)
	{
		// The three arrays line up by index: copy is item 0 and delete is item 1.
		int[] headers = { R.string.str_dial_copy, R.string.str_dial_delete };
		int[] images = { R.drawable.common_press_select_left_selector, R.drawable.common_press_select_no_arrow_right_selector };
		OnClickListener[] listeners = new OnClickListener[] { copyListener, deleteListener };
		// The newest popup is kept so dismissPopupMenu can close it.
		popupWindow = new XSPDiaLogPopupWindow(mActivity, 0, headers, images, listeners, null, popupLayoutParams);
		LogApi.d("FRA_MoreCallMessage", "PopupWindow----->X:" + x + "  Y:" + y);
		popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, x, y);
	}

	// Let the adapter and listener classes reach the private members
	static void accessLoadMissCalls(FRA_MoreCallMessage fragment, Context context)
	{
		fragment.loadMissCalls(context);
	}

	static void accessCallNumber(FRA_MoreCallMessage fragment, String number, boolean needAsk)
	{
		fragment.callNumber(number, needAsk);
	}

	private void callNumber(String number, boolean needAsk)
	{
		// The call-mode window closes first, whether or not the call goes ahead.
		callModeWindow.dismiss();
		// The call screen starts only when the controller's network check returns true.
		if (tipsBarController.checkAndShowNetworkTips(mActivity))
		{
			CallEntity info = new CallEntity(number, 102);
			// needAsk is passed to setEnabled: it is false from onPeerSelected and true from
			// onPeerRemoved.
			info.setEnabled(needAsk);
			CallLauncher.startCallActivity(mActivity, info);
		}
	}

	final void dismissPopupMenu()
	{
		if (popupWindow != null)
		{
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	private void deleteSelected()
	{
		// Nothing happens, and edit mode stays on, when no row is selected.
		if (listAdapter.selectedPositions.size() <= 0)
		{
			return;
		}
		// here we have to delete the selected records from database!
		if (listAdapter.editMode)
		{
			int size = listAdapter.selectedPositions.size();
			if (size > 0)
			{
				// Sorting ascending and walking from the end removes higher indices first, so
				// earlier removals do not shift later ones. For example, selections [4, 1] sort to
				// [1, 4], then row 4 is removed before row 1.
				Collections.sort(listAdapter.selectedPositions);
				List<Long> ids = new ArrayList<Long>();
				for (int i = size - 1; i >= 0; --i)
				{
					int position = (Integer) listAdapter.selectedPositions.get(i);
					LogApi.d("FRA_MoreCallMessage", "---->delete:" + position);
					// add the ids to be removed in the List
					ids.add(((MissedCall) missCallList.get(position)).getId());
					LogApi.d("FRA_MoreCallMessage", "---->ids:" + ((MissedCall) missCallList.get(position)).getId());
					// then remove it from the displayed list
					missCallList.remove(position);
				}
				// The cache is updated in one batch after the shown list, with ids collected in
				// descending position order.
				MsgCacheManager.getInstance(mActivity).deleteMissedCalls(ids);
			}
		}
		// Edit mode ends and the button bar hides after any deletion pass.
		listAdapter.selectedPositions.clear();
		listAdapter.editMode = false;
		listAdapter.notifyDataSetChanged();
		updateEmptyView();
		buttonLayout.setVisibility(View.GONE);
	}

	private void toggleSelectAll()
	{
		// If not every row is selected, all missing positions are added. Otherwise the selection
		// is cleared. For example, 2 of 5 selected becomes 5, and the button reads delete "(5)".
		if (listAdapter.selectedPositions.size() < missCallList.size())
		{
			for (int i = 0; i < missCallList.size(); i++)
			{
				// add the current position to the selected list
				if (!listAdapter.selectedPositions.contains(i))
				{
					listAdapter.selectedPositions.add(i);
				}
			}
			deleteButton.setTextColor((getResources().getColor(R.color.rcs_message_delete_able)));
			StringBuilder builder = new StringBuilder(getString(R.string.str_base_action_delete)).append("(").append(listAdapter.selectedPositions.size()).append(")");
			deleteButton.setText(builder.toString());
			selectAllButton.setText(R.string.str_more_my_information_011_deselect_all);
		}
		else
		{
			listAdapter.selectedPositions.clear();
			deleteButton.setTextColor((getResources().getColor(R.color.rcs_message_delete)));
			deleteButton.setText(R.string.str_base_action_delete);
			selectAllButton.setText(R.string.str_more_my_information_011_select_all);
		}
		listAdapter.notifyDataSetChanged();
	}

	/**
	 * Shows the empty tip when the list is null or empty and sends EVENT_ITEM_CALL_MESSAGE_DELETE
	 * with EVENT_ITEM_MESSAGE_NULL set to match.
	 */
	final void updateEmptyView()
	{
		Intent intent = new Intent("EVENT_ITEM_CALL_MESSAGE_DELETE");
		if (missCallList != null && missCallList.size() != 0)
		{
			emptyTipLayout.setVisibility(View.GONE);
			intent.putExtra("EVENT_ITEM_MESSAGE_NULL", false);
		}
		else
		{
			emptyTipLayout.setVisibility(View.VISIBLE);
			intent.putExtra("EVENT_ITEM_MESSAGE_NULL", true);
		}
		// eventListener must already be set; a null listener here throws.
		eventListener.handleIntent(intent);
	}

	@Override
	protected void initListeners()
	{
		deleteButton.setOnClickListener(this);
		selectAllButton.setOnClickListener(this);
	}

	@Override
	protected void initView(View view, Bundle savedInstanceState)
	{
		listView = (ListView) view.findViewById(R.id.call_list_message);
		buttonLayout = (LinearLayout) view.findViewById(R.id.more_call_message_button_layout);
		emptyTipLayout = (LinearLayout) view.findViewById(R.id.more_message_null_miss_call);
		deleteButton = (Button) view.findViewById(R.id.more_message_delete_button);
		selectAllButton = (Button) view.findViewById(R.id.more_message_select_all);
		tipsBarView = (XSWTipsBarView) view.findViewById(R.id.more_miss_call_tips_bar);
	}

	public void setEventListener(IntentHandler eventListener)
	{
		LogApi.d("FRA_MoreCallMessage", "----->\u8bbe\u7f6e\u4e8b\u4ef6");
		this.eventListener = eventListener;
	}

	@Override
	public void onPeerSelected(String address)
	{
		callNumber(address, false);
	}

	@Override
	public void onPeerRemoved(String destinationNumber)
	{
		callNumber(destinationNumber, true);
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.more_frament_miss_call_message;
	}

	/**
	 * Clears the selection only when edit mode is on, but always hides the button bar and reports
	 * emptiness.
	 */
	public void exitEditMode()
	{
		if (listAdapter.editMode)
		{
			listAdapter.selectedPositions.clear();
			listAdapter.editMode = false;
			listAdapter.notifyDataSetChanged();
		}
		buttonLayout.setVisibility(View.GONE);
		updateEmptyView();
	}

	public void enterEditMode()
	{
		// Edit mode is not entered for an empty list.
		if (missCallList == null || missCallList.size() <= 0)
		{
			return;
		}
		if (listAdapter != null)
		{
			// Any earlier selection is dropped, so edit mode always starts with none selected and
			// a plain delete label.
			listAdapter.selectedPositions.clear();
			listAdapter.editMode = true;
			buttonLayout.setVisibility(View.VISIBLE);
			deleteButton.setTextColor(getResources().getColor(R.color.rcs_message_delete));
			deleteButton.setText(R.string.str_base_action_delete);
		}
	}

	@Override
	protected void initData()
	{
		tipsBarController = new XSWTipsBarController(tipsBarView);
		callModeWindow = new XSPCallModeOptionWindow(getActivity(), this);
		popupLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// When DM config gives nothing, the built-in template is used; it contains the same
		// [#caller#] and [#datetime#] placeholders.
		messageTemplate = SysApi.getDMConfig("./HuaweiExt/Common/MissedCallMessageTemplate");
		if (TextUtils.isEmpty(messageTemplate))
		{
			messageTemplate = "\u5c0a\u656c\u7684\u7528\u6237\uff1a[#caller#]\u66fe\u4e8e[#datetime#]\u7ed9\u60a8\u6253\u6765\u7535\u8bdd\u3002";
		}
		LogApi.d("FRA_MoreCallMessage", "---->MSG:" + messageTemplate);
		loadMissCalls(mActivity);
		if (missCallList == null || missCallList.size() == 0)
		{
			LogApi.d("FRA_MoreCallMessage", "not miss call");
			emptyTipLayout.setVisibility(View.VISIBLE);
		}
		// An existing adapter is kept, so its selection state and listener registration carry
		// over.
		if (listAdapter == null)
		{
			listAdapter = new FRA_MoreCallMessage$XSPCallMessageListAdapter(this);
		}
		// Registered after the first load, so later count changes can reload the list.
		CstMsgUnreadManager.getInstance(mActivity).registerCountListener(listAdapter);
		listView.setAdapter(listAdapter);
		clipboardManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
	}

	@Override
	public void onClick(View v)
	{
		// Clicks from any other view id are ignored.
		switch (v.getId())
		{
			case R.id.more_message_delete_button:
				deleteSelected();
				break;
			case R.id.more_message_select_all:
				toggleSelectAll();
				break;
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Matches the registration in initData, so the adapter is not notified after the fragment
		// is destroyed.
		CstMsgUnreadManager.getInstance(mActivity).unregisterCountListener(listAdapter);
		dismissPopupMenu();
	}
}
