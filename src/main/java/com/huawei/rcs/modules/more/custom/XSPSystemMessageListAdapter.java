/*
 * Backs the system-message list from the owning fragment's messages list, which it reads on every
 * call instead of keeping a copy. It tracks edit mode in selectMode and selected row indexes in
 * selectedItems, and keeps the fragment's delete and select-all button labels in step with them.
 * Each getView binds new per-position listener objects built from this adapter and the row
 * position. As an unread-count listener it reloads the list from the cache on one specific count.
 */
package com.huawei.rcs.modules.more.custom;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.more.custom.cache.MsgCacheManager;
import com.huawei.rcs.modules.more.custom.database.ContentType;
import com.huawei.rcs.modules.more.custom.database.SystemMessage;
import com.huawei.rcs.modules.more.custom.database.UnreadCountListener;
import com.huawei.rcs.modules.more.custom.time.TimeFormatUtils;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.List;

public class XSPSystemMessageListAdapter extends BaseAdapter implements
		UnreadCountListener {
	private final Context context;
	boolean selectMode = false;
	/**
	 * Holds Integer row positions into owner.messages, not message ids; positions go stale when
	 * the list changes, so callers clear it after deleting or leaving edit mode.
	 */
	public List selectedItems;
	final FRA_MoreSystemMessage owner;

	public XSPSystemMessageListAdapter(FRA_MoreSystemMessage fra,
			Context context) {
		this.owner = fra;
		this.context = context;
		this.selectMode = false;
		selectedItems = new ArrayList<Integer>();
	}

	/**
	 * Adds or removes the position and updates the delete label with the count, e.g. two selected
	 * rows give the delete text followed by "(2)".
	 */
	void toggleSelection(int position,SystemMessageViewHolder holder){
		if (selectedItems.contains(position)) {
			LogApi.i("FRA_MoreSystemMessage", "---->deselect item, position="+position);
			holder.checkBox.setChecked(false);
			// Integer.valueOf makes this remove by value; remove(int) would remove by index
			// instead.
			selectedItems.remove(Integer.valueOf(position));
			if (selectedItems.size() == 0) {
				owner.deleteButton.setText(R.string.str_base_action_delete);
			} else {
				StringBuilder title = new StringBuilder(owner
						.getString(R.string.str_base_action_delete)).append("(")
						.append(selectedItems.size()).append(")");
				owner.deleteButton.setText(title.toString());
			}
			owner.selectAllButton
					.setText(R.string.str_more_my_information_011_select_all);
		} else {
			LogApi.i("FRA_MoreSystemMessage", "---->select item, position="+position);
			holder.checkBox.setChecked(true);
			selectedItems.add(Integer.valueOf(position));
			owner.deleteButton.setTextColor(owner.getResources().getColor(
					R.color.rcs_message_delete_able));
			StringBuilder title = new StringBuilder(owner
					.getString(R.string.str_base_action_delete)).append("(")
					.append(selectedItems.size()).append(")");
			owner.deleteButton.setText(title.toString());
			// The label switches to "deselect all" only when every message is selected.
			if (selectedItems.size() < owner.messages.size()) {
				owner.selectAllButton
						.setText(R.string.str_more_my_information_011_select_all);
			} else {
				owner.selectAllButton
						.setText(R.string.str_more_my_information_011_deselect_all);
			}
		}
	}

	private void bindListeners(int position,SystemMessageViewHolder holder, ContentType contentType) {
		// Checkbox state is recomputed on every bind because a recycled row keeps the previous
		// row's state.
		if (selectMode) {
			holder.checkBox.setVisibility(View.VISIBLE);
			if(selectedItems.contains(position)){
				holder.checkBox.setChecked(true);
			}else{
				holder.checkBox.setChecked(false);
			}
			holder.checkBox.setOnClickListener(new SystemMessageCheckBoxListener(this,position,holder));
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}
		holder.subtitleView.setOnClickListener(new DeleteClickListener(this,position,contentType));
		holder.timeView.setOnClickListener(new ActionClickListener(this,position,contentType));
		holder.subtitleView.setOnLongClickListener(new ItemLongClickListener(this,position));
		holder.timeView.setOnLongClickListener(new ActionLongClickListener(this,position));
		// Outside edit mode the listener is set to null, so a recycled row does not keep a
		// row-click handler from edit mode.
		holder.iconView.setOnClickListener(selectMode ? new SystemMessageRowClickListener(this,position,holder) : null);
	}

	void handleItemClick(int position,ContentType contentType) {
		// Clicks are ignored in edit mode and for positions outside messages; TEXT messages open
		// nothing.
		if ((!selectMode) && (position >= 0)&& (position <= owner.messages.size() - 1)) {
			switch (contentType) {
				case URL:
					owner.openMessage(position, "intent_action_url");
					break;
				case HTML:
					owner.openMessage(position, "intent_action_html");
					break;
				case TEXT:
				default:
					break;
			}
		}
	}

	boolean showItemPopup(int position,View view){
		//for long click to delete message
		boolean isShowPopup = false;
		if (!selectMode) {
			owner.selectedPosition = position;
			int[] loc = new int[2];
			view.getLocationInWindow(loc);
			// The popup is placed 120 px right of and 150 px above the view's position in the
			// window; a view at (0, 400) gives (120, 250), and the top margin gets the same y.
			int x = loc[0] + 120;
			int y = loc[1] - 150;
			owner.popupLayoutParams.setMargins(0, y, 0, 0);
			owner.showPopup(view, x, y);
			isShowPopup = true;
		}
		return isShowPopup;
	}

	@Override
	public void onUnreadCountChanged(int newCount) {
		// Only a count of exactly 2 triggers a reload; all other values are ignored.
		if (newCount == 2) {
			// Replaces the owner's list object, so any selected positions now index the reloaded
			// list.
			owner.messages = MsgCacheManager.getInstance(context).getSysMsgs(); //for display
			// An empty reload shows the empty view and refreshes the adapter but does not notify
			// the listener.
			if (owner.messages == null || owner.messages.size() == 0) {
				LogApi.d("FRA_MoreSystemMessage", "--->not miss call");
				owner.adapter.notifyDataSetChanged();
				owner.emptyView.setVisibility(View.VISIBLE);
			} else {
				owner.adapter.notifyDataSetChanged();
				owner.updateEmptyView();
				Intent intent = new Intent("EVENT_ADD_SYSTEM_MESSAGE");
				owner.eventListener.handleIntent(intent);
			}
		}
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView and getItem are not asked for positions.
		return (owner.messages != null ? owner.messages.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		return owner.messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not stay tied to a message across reloads.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		ContentType contentType = ((SystemMessage) owner.messages
				.get(position)).getContentType();
		// A message with no content type is shown as a TEXT message.
		if (contentType == null) {
			contentType = ContentType.TEXT;
		}
		if (contentType == null) {
			view = null;
		} else {
			SystemMessageViewHolder holder;
			// Views are inflated and looked up once per new row; recycled rows get their holder
			// back from the tag.
			if (view == null) {
				holder = new SystemMessageViewHolder(this);
				view = LayoutInflater.from(context).inflate(
						R.layout.contact_item_010_system_message, null);
				holder.iconView = ((ImageView) view
						.findViewById(R.id.more_system_message_image));
				holder.titleView = ((TextView) view
						.findViewById(R.id.more_system_message_time));
				holder.subtitleView = ((TextView) view
						.findViewById(R.id.more_system_message_title));
				holder.checkBox = ((CheckBox) view
						.findViewById(R.id.more_system_message_rb));
				holder.timeView = ((TextView) view
						.findViewById(R.id.more_system_message_tv));
				view.setTag(holder);
			} else {
				holder = (SystemMessageViewHolder) view.getTag();
			}

			// Field names differ from what they show: timeView shows the content of TEXT messages
			// only, titleView the formatted send time, and subtitleView the title.
			if (!"TEXT".equals(contentType.toString())) {
				LogApi.d("FRA_MoreSystemMessage", "---->text  type" + contentType);
				holder.timeView.setVisibility(View.GONE);
			} else {
				LogApi.d("FRA_MoreSystemMessage", "---->not TEXT type"
						+ contentType);
				holder.timeView.setVisibility(View.VISIBLE);
				holder.timeView.setText(((SystemMessage) owner.messages
						.get(position)).getContent());
			}
			LogApi.d("FRA_MoreSystemMessage", "--->TIME:"
					+ ((SystemMessage) owner.messages.get(position))
							.getSendTime());
			holder.titleView.setText(TimeFormatUtils
					.formatTime(((SystemMessage) owner.messages.get(position))
							.getSendTime()));  //for displaying send time.
			holder.subtitleView
					.setText(((SystemMessage) owner.messages.get(position))
							.getTitle());   //for displaying content title.
			// Listeners are rebound on every call because the position and edit mode can differ
			// from the row's last use.
			bindListeners(position, holder, contentType);
		}

		return view;
	}
}
