/*
 * Adapter that renders the owner fragment's missCallList, reading and writing the owner's fields
 * directly. Each row shows the formatted send time and the prebuilt content text, and a checkbox
 * appears only in edit mode. Selection is kept as Integer positions in selectedPositions;
 * toggleItem updates that list and keeps the owner's delete and select-all button labels in step.
 * As an unread-count listener, the adapter reloads the owner's list from the cache when notified
 * with a count of 1.
 */
package com.huawei.rcs.modules.more.custom;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.more.custom.database.MissedCall;
import com.huawei.rcs.modules.more.custom.database.UnreadCountListener;
import com.huawei.rcs.modules.more.custom.time.TimeFormatUtils;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.List;

public class FRA_MoreCallMessage$XSPCallMessageListAdapter extends BaseAdapter implements UnreadCountListener
{
	final FRA_MoreCallMessage owner;
	/**
	 * Flipped by the owner fragment when entering or leaving edit mode; bindItem reads it on every
	 * bind.
	 */
	boolean                   editMode = false;
	/**
	 * Raw list of Integer positions. contains(position) autoboxes the int, so equality checks
	 * work.
	 */
	public List               selectedPositions;

	@Override
	public int getCount()
	{
		// Reports 0 until the owner has loaded its list.
		return owner.missCallList != null ? owner.missCallList.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return owner.missCallList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Positions double as ids, so ids are not stable after rows are deleted.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		CallMessageViewHolder viewHolder;
		// Rows are recycled: a new view gets a holder stored as its tag, and a reused view reuses
		// that holder.
		if (view == null)
		{
			viewHolder = new CallMessageViewHolder(this);
			view = LayoutInflater.from(owner.mActivity).inflate(R.layout.contact_item_010_call_message, null);
			viewHolder.iconView = (ImageView) view.findViewById(R.id.more_call_message_image);
			viewHolder.titleView = (TextView) view.findViewById(R.id.more_call_message_time);
			viewHolder.checkBox = (CheckBox) view.findViewById(R.id.more_call_message_rb);
			viewHolder.subtitleView = (TextView) view.findViewById(R.id.more_call_message_tv);
			view.setTag(viewHolder);
		}
		else
		{
			viewHolder = (CallMessageViewHolder) view.getTag();
		}
		// The title shows the send time, while the subtitle shows the Spanned content that
		// loadMissCalls built from the template.
		viewHolder.titleView.setText(TimeFormatUtils.formatTime(((MissedCall) owner.missCallList.get(position)).getSendTime()));
		viewHolder.subtitleView.setText(((MissedCall) owner.missCallList.get(position)).getContent());
		bindItem(position, viewHolder);
		return view;
	}

	/**
	 * New listeners are created on every bind, so a recycled row always reports its current
	 * position.
	 */
	private void bindItem(final int position, final CallMessageViewHolder viewHolder)
	{
		if (editMode)
		{
			viewHolder.checkBox.setVisibility(View.VISIBLE);
			if (selectedPositions.contains(position))
			{
				viewHolder.checkBox.setChecked(true);
			}
			else
			{
				viewHolder.checkBox.setChecked(false);
			}
			viewHolder.checkBox.setOnClickListener(new CallMessageRowClickListener(this, position, viewHolder));
		}
		else
		{
			viewHolder.checkBox.setVisibility(View.GONE);
		}
		viewHolder.subtitleView.setOnClickListener(new CallMessageContentClickListener(this, position));
		viewHolder.subtitleView.setOnLongClickListener(new CallMessageRowLongClickListener(this, position));
		viewHolder.iconView.setOnClickListener(new CallMessageCheckBoxListener(this, position, viewHolder));
	}

	/**
	 * Flips the selection of one position, updates its checkbox, and relabels the owner's buttons
	 * to match the new selection count.
	 */
	final void toggleItem(int position, CallMessageViewHolder viewHolder)
	{
		if (selectedPositions.contains(position))
		{
			LogApi.i("FRA_MoreCallMessage", "---->deselect item, position=" + position);
			viewHolder.checkBox.setChecked(false);
			// Integer.valueOf forces List.remove(Object); a plain int would call remove(index) and
			// drop the wrong entry.
			selectedPositions.remove(Integer.valueOf(position));
			if (selectedPositions.size() == 0)
			{
				owner.deleteButton.setTextColor(owner.getResources().getColor(R.color.rcs_message_delete));
				owner.deleteButton.setText(R.string.str_base_action_delete);
			}
			else
			{
				// For example, with 2 items still selected the button reads the localized delete
				// word followed by "(2)".
				StringBuilder builder = new StringBuilder(owner.getString(R.string.str_base_action_delete)).append("(").append(selectedPositions.size()).append(")");
				owner.deleteButton.setText(builder.toString());
			}
			owner.selectAllButton.setText(R.string.str_more_my_information_011_select_all);
		}
		else
		{
			LogApi.i("FRA_MoreCallMessage", "---->select item, position=" + position);
			viewHolder.checkBox.setChecked(true);
			selectedPositions.add(position);
			owner.deleteButton.setTextColor((owner.getResources().getColor(R.color.rcs_message_delete_able)));
			StringBuilder builder = new StringBuilder(owner.getString(R.string.str_base_action_delete)).append("(").append(selectedPositions.size()).append(")");
			owner.deleteButton.setText(builder.toString());
			// When every row is selected (for example 5 of 5), the button switches to the
			// deselect-all label.
			if (selectedPositions.size() < owner.missCallList.size())
			{
				owner.selectAllButton.setText(R.string.str_more_my_information_011_select_all);
			}
			else
			{
				owner.selectAllButton.setText(R.string.str_more_my_information_011_deselect_all);
			}
		}
	}

	public FRA_MoreCallMessage$XSPCallMessageListAdapter(FRA_MoreCallMessage owner)
	{
		super();
		this.owner = owner;
		editMode = false;
		selectedPositions = new ArrayList();
	}

	@Override
	public void onUnreadCountChanged(int unreadCount)
	{
		// Only a count of exactly 1 triggers a reload; any other value is ignored.
		if (unreadCount == 1)
		{
			// loadMissCalls is private, so the reload goes through the static accessor on the
			// fragment.
			FRA_MoreCallMessage.accessLoadMissCalls(owner, owner.mActivity);
			owner.listAdapter.notifyDataSetChanged();
			owner.updateEmptyView();
			Intent event = new Intent("EVENT_ADD_MISSED_CALL");
			owner.eventListener.handleIntent(event);
		}
	}
}
