/*
 * Lists cached system messages and manages an edit mode for deleting them. initListeners loads the
 * list from MsgCacheManager into messages, which the adapter reads directly. The adapter also
 * holds selectMode and selectedItems, so fragment and adapter change the same state. Taps on a row
 * can open URL or HTML messages in ACT_MoreShareWeb, and a long press can show a copy/delete popup
 * via showPopup. The delete and select-all buttons act on the current selection. Emptiness changes
 * are reported through eventListener, which must be set with setEventListener before
 * updateEmptyView runs.
 */
package com.huawei.rcs.modules.more.custom;

import android.content.Intent;
import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.huawei.rcs.common.widget.XSPDiaLogPopupWindow;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.more.ACT_MoreShareWeb;
import com.huawei.rcs.modules.more.custom.cache.MsgCacheManager;
import com.huawei.rcs.modules.more.custom.database.CstMsgUnreadManager;
import com.huawei.rcs.modules.more.custom.database.SystemMessage;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.huawei.xs.widget.base.frame.XSFragment;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fragment of system message
 */
public class FRA_MoreSystemMessage extends XSFragment implements
		View.OnClickListener {
	List<SystemMessage> messages;

	XSPSystemMessageListAdapter adapter;
	/**
	 * Row index of the message the popup acts on; the adapter sets it just before showing the
	 * popup, and it is -1 until then.
	 */
	int selectedPosition = -1;
	private ListView listView;
	Button deleteButton;
	Button selectAllButton;
	IntentHandler eventListener;
	private XSPDiaLogPopupWindow popupWindow;
	RelativeLayout.LayoutParams popupLayoutParams = null;
	private LinearLayout buttonLayout;
	ClipboardManager clipboard;
	private final View.OnClickListener copyClickListener = new SystemMessageCopyListener(
			this);
	private final View.OnClickListener deleteClickListener = new SystemMessageDeleteListener(
			this);
	LinearLayout emptyView;


	/**
	 * position must be a valid index into messages; the message content is sent as the "url" extra
	 * and its title as "title".
	 */
	void openMessage(int position, String action) {
		Intent intentwap = null;
		intentwap = new Intent(getActivity(), ACT_MoreShareWeb.class);
		intentwap.putExtra("intent_action.more", action);
		intentwap.putExtra("url", ((SystemMessage) messages.get(position))
				.getContent());
		intentwap.putExtra("title", ((SystemMessage) messages.get(position))
				.getTitle());

		startActivity(intentwap);
	}

	final void showPopup(View view, int x, int y) {
		// Button labels, backgrounds and listeners are matched by array index: copy first, delete
		// second. popupLayoutParams must already exist, so initListeners has to run before the
		// first popup.
		popupWindow = new XSPDiaLogPopupWindow(mActivity, 0,
				new int[] { R.string.str_dial_copy, R.string.str_dial_delete },
				new int[] { R.drawable.common_press_select_left_selector,
						R.drawable.common_press_select_no_arrow_right_selector },
				new View.OnClickListener[] { copyClickListener,deleteClickListener}, null, popupLayoutParams);
		LogApi.d("FRA_MoreSystemMessage", "PopupWindow----->X:" + x + "  Y:" + y);
		popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, x, y);
	}

	final void dismissPopup() {
		// Clearing the reference makes repeated calls and the call in onDestroy harmless.
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	/**
	 * Deletes only when something is selected and edit mode is on, but any non-empty selection
	 * also ends edit mode, clears it and hides the buttons.
	 */
	private void deleteSelected() {
		if (adapter.selectedItems.size() > 0) {
			if (adapter.selectMode) {
				int size = adapter.selectedItems.size();

				if (size > 0) {
					// Indexes are sorted and removed from the highest down so earlier indexes stay
					// valid. Example: selection [4, 1] sorts to [1, 4], 4 is removed first, then
					// 1; in ascending order, removing 1 would shift old index 4 to 3.
					Collections.sort(adapter.selectedItems);
					List<Long> ids = new ArrayList<Long>();
					for (int i = size - 1; i >= 0; i--) {  //delete from the end to start.
						Integer index = (Integer) adapter.selectedItems.get(i);
						LogApi.d("FRA_MoreSystemMessage", "---->delete:" + index);
						ids.add(((SystemMessage) (messages.get(index.intValue())))
								.getId());
						LogApi.d("FRA_MoreSystemMessage", "---->ids:"
								+ ((SystemMessage) (messages.get(index.intValue())))
										.getId());
						messages.remove(index.intValue());
					}
					// Cache rows are deleted in one batch using ids collected before each list
					// removal.
					MsgCacheManager.getInstance(mActivity).deleteSysMsgs(ids);
				}
			}
			adapter.selectedItems.clear();
			adapter.selectMode = false;
			updateEmptyView();
			adapter.notifyDataSetChanged();
			buttonLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * select All or deselect All
	 */
	private void toggleSelectAll() {
		// If not everything is selected, each missing index 0..n-1 is added. Example: 3 messages
		// with {1} selected become {1, 0, 2}, and the delete label gets "(3)" appended.
		if (adapter.selectedItems.size() < messages.size()) {
			for (int i = 0; i < messages.size(); i++) {
				if (!adapter.selectedItems.contains(i)) {
					adapter.selectedItems.add(Integer.valueOf(i));
				}
			}
			deleteButton.setTextColor(getResources().getColor(
					R.color.rcs_message_delete_able));
			StringBuilder title = new StringBuilder(
					getString(R.string.str_base_action_delete)).append("(")
					.append(adapter.selectedItems.size()).append(")");
			deleteButton.setText(title.toString());
			selectAllButton
					.setText(R.string.str_more_my_information_011_deselect_all);
		} else {
			// Everything was already selected, so this branch clears the selection and resets the
			// labels and colour.
			adapter.selectedItems.clear();
			deleteButton.setTextColor(getResources().getColor(
					R.color.rcs_message_delete));
			deleteButton.setText(R.string.str_base_action_delete);
			selectAllButton
					.setText(R.string.str_more_my_information_011_select_all);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Shows or hides the empty view and reports the result in EVENT_ITEM_MESSAGE_NULL;
	 * eventListener must be non-null here.
	 */
	final void updateEmptyView() {
		Intent intent = new Intent("EVENT_ITEM_CALL_MESSAGE_DELETE");
		if (messages == null || messages.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			intent.putExtra("EVENT_ITEM_MESSAGE_NULL",true);
		} else {
			emptyView.setVisibility(View.GONE);
			intent.putExtra("EVENT_ITEM_MESSAGE_NULL", false);
		}
		eventListener.handleIntent(intent);
	}

	/*
	 * @see com.huawei.xs.widget.base.frame .XSFragment#initData()
	 */
	@Override
	protected void initData() {
		// Both buttons go to onClick, which dispatches on the view id.
		deleteButton.setOnClickListener(this);
		selectAllButton.setOnClickListener(this);
	}

	/*
	 * @see com.huawei.xs.widget.base.frame .XSFragment#initView(android.view.
	 * View, android.os.Bundle)
	 */

	@Override
	protected void initView(View parent, Bundle savedInstanceState) {
		listView = (ListView) parent.findViewById(R.id.system_list_message);
		buttonLayout = (LinearLayout) parent.findViewById(R.id.more_system_message_button_layout);
		emptyView = (LinearLayout) parent.findViewById(R.id.more_message_null_system_message);
		deleteButton = (Button) parent.findViewById(R.id.more_message_delete_button);
		selectAllButton = (Button) parent.findViewById(R.id.more_message_select_all);
	}

	public void setEventListener(IntentHandler listener) {
		LogApi.d("FRA_MoreSystemMessage", "----->设置事件");
		eventListener = listener;
	}

	/*
	 * @see com.huawei.xs.widget.base.frame .XSFragment#getLayoutId()
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.more_frament_system_message;
	}

	public void exitEditMode() {
		// Selection is cleared only while edit mode is on; the buttons are hidden and emptiness is
		// reported either way.
		if (adapter != null && adapter.selectMode) {
			adapter.selectedItems.clear();
			adapter.selectMode = false;
			adapter.notifyDataSetChanged();
		}
		buttonLayout.setVisibility(View.GONE);
		updateEmptyView();
	}

	public void enterEditMode() {
		// Edit mode starts only when there is at least one message and an adapter; otherwise
		// nothing changes.
		if ((messages != null) && (messages.size() > 0) && (adapter != null)) {
			adapter.selectedItems.clear();
			adapter.selectMode = true;
			buttonLayout.setVisibility(View.VISIBLE);
			deleteButton.setTextColor(getResources().getColor(
					R.color.rcs_message_delete));
			deleteButton.setText(R.string.str_base_action_delete);
		}
	}

	/*
	 * @see com.huawei.xs.widget.base.frame .XSFragment#initListeners()
	 */
	@Override
	protected void initListeners() {
		popupLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// On an empty list no adapter is created and clipboard stays null, so later code that uses
		// the adapter checks it first.
		messages = MsgCacheManager.getInstance(mActivity).getSysMsgs();
		if (messages == null || messages.size() == 0) {
			LogApi.d("FRA_MoreSystemMessage", "--->not miss call");
			emptyView.setVisibility(View.VISIBLE);
		} else {

			LogApi.d("FRA_MoreSystemMessage", "---> systemMessageList size:"
					+ messages.size());
			// Reusing the adapter keeps its selection state and avoids a second unread-count
			// registration for a new object.
			if (adapter == null) {  //do not create a new adapter if one already exists
				adapter = new XSPSystemMessageListAdapter(this, mActivity);
			}
			// The adapter reloads the list when the unread count changes; it is unregistered in
			// onDestroy.
			CstMsgUnreadManager.getInstance(mActivity)
					.registerCountListener(adapter);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			clipboard = ((ClipboardManager) mActivity
					.getSystemService(Context.CLIPBOARD_SERVICE));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_message_delete_button:
			deleteSelected();
			break;
		case R.id.more_message_select_all:
			toggleSelectAll();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		CstMsgUnreadManager.getInstance(mActivity).unregisterCountListener(
				adapter);
		dismissPopup();
	}
}
