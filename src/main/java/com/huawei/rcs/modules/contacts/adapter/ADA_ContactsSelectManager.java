/*
 * Binds the selection-manager list, a mixed list of group conversations, contacts and bare
 * stranger numbers set through setData together with a letter-to-position map. kindOf sorts each
 * item into a kind, and the per-kind hook overrides below fill checked state, name, portrait, a
 * section header and divider lines. Unlike ADA_ContactsBase, the map holds plain adapter positions
 * with no offset.
 */
package com.huawei.rcs.modules.contacts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.huawei.rcs.contact.Phone;
import com.huawei.rcs.message.Conversation;
import com.huawei.rcs.message.GroupConversation;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.base.util.DefaultPortraitUtil;
import com.lorvetix.vtalk.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ADA_ContactsSelectManager extends ADA_VariousDataBase {
	/**
	 * Set only by setData; contact rows read it without a null check, so it must be set before
	 * they are bound.
	 */
	private HashMap dividerLetters;

	public ADA_ContactsSelectManager(Context context) {
		super(context);
	}
	
	/**
	 * Linear scan returning the first label mapped to the given position, or an empty string when
	 * none is.
	 */
	private String findKey(Integer value) {
		String key = "";
        for (Map.Entry<String, Integer> entry : ((Map<String, Integer>) dividerLetters).entrySet()) {
            if (value.equals(entry.getValue())) {
            	key = entry.getKey();
            	break;
            }
        }
        return key;
	}

	private void bindGroup(GroupConversation groupConversation, VariousGroupHolder holder) {
		holder.nameView.setText(groupConversation.getTopic());
        portraitSetter.setPortrait(groupConversation, holder.groupPortraitView);

	}
	
	/**
	 * The short line shows only on a row that is not last and for which the caller passed
	 * showShort; the last row shows the last-row line instead.
	 */
	private void bindContactDividers(VariousHolder holder, int position, boolean showShort) {
		boolean isLast = position == getCount() - 1;
        boolean cond = !isLast && showShort;
		holder.shortDividerView.setVisibility(cond ? View.VISIBLE : View.GONE);
		holder.lastDividerView.setVisibility(isLast ? View.VISIBLE : View.GONE);
	}
	
	private void bindChecked(VariousHolder holder, boolean checked) {
		holder.checkView.setChecked(checked);
	}

	/**
	 * A contact row hides its short line when the next position starts a new letter section.
	 * Example: with {A=0, B=3}, row 2 hides it and row 3 shows the B header.
	 */
	private void bindSection(VariousContactHolder holder, int position) {
		boolean containsKey = dividerLetters.containsValue(position + 1);
		boolean showShort = !containsKey;
		bindLetterHeader(holder, position);
		bindContactDividers(holder, position, showShort);
	}

	private void bindContact(VariousContactHolder holder, ContactsItemInfo info) {
		holder.nameView.setText(info.getDisplayName());
		holder.infoView.setText(info.getPhones());
		holder.infoView.setVisibility(View.VISIBLE);
		holder.portraitView.setImageBitmap(DefaultPortraitUtil.getPortraitByNumber(context, info.getPhones()));
	}

	private void bindStranger(VariousContactHolder holder, String number) {
		holder.nameView.setText(number);
		holder.infoView.setVisibility(View.GONE);
		holder.portraitView.setImageBitmap(DefaultPortraitUtil.getPortraitByNumber(context, number));
	}

	private void bindGroupDividers(VariousGroupHolder holder, int position) {
    	int nextPos = position + 1;
        // Consecutive groups are split by a short line; a group followed by another kind of item
        // gets none.
        boolean showShort = nextPos >= getCount() || kindOf(getItem(nextPos)) == ItemKind.GROUP;
		bindContactDividers(holder, position, showShort);
		bindGroupHeader(holder, position);
	}

	private void bindLetterHeader(VariousContactHolder holder, int position) {
		Integer _position = position;
		boolean containsKey = dividerLetters.containsValue(_position);
		if (containsKey) {
			holder.letterView.setText(findKey(_position));
		}
		holder.letterView.setVisibility(containsKey ? View.VISIBLE : View.GONE);
	}

	private void bindGroupHeader(VariousGroupHolder holder, int position) {
		// Only row 0 gets the groups label, so this header shows only when a group is first in the
		// list.
		boolean isFirst = position == 0;
		if (isFirst) {
			String groupString = context.getString(R.string.str_group);
			holder.letterView.setText(groupString);
		}
		holder.letterView.setVisibility(isFirst ? View.VISIBLE : View.GONE);
	}

	private void bindStrangerHeader(VariousContactHolder holder, int position) {
		boolean isFirst = position == 0;
		// Only row 0 gets the stranger label, so this header shows only when a stranger number is
		// first in the list.
		if (isFirst) {
			String name = context.getString(R.string.str_stranger_number);
			holder.letterView.setText(name);
		}
		holder.letterView.setVisibility(isFirst ? View.VISIBLE : View.GONE);
	}
	
	@Override
	protected ItemKind kindOf(Object data) {
		if (data instanceof Conversation) {
			return ItemKind.GROUP;
		}
		if (data instanceof Phone) {
			return ItemKind.CONTACT;
		}
		if (data instanceof String) {
			return ItemKind.STRANGER;
		}
		if (data instanceof ContactsItemInfo) {
			return ItemKind.CONTACT;
		}
		return ItemKind.OTHER;
	}
	
	/**
	 * Reports whether the row is checked in the list's choice state; the cast needs viewGroup to
	 * be a ListView.
	 */
	@Override
	protected boolean isLastDivider(ViewGroup viewGroup, int position) {
		return ((ListView) viewGroup).isItemChecked(position);
	}

	@Override
	protected void bindContactHolder(VariousContactHolder holder, Object data, int position, boolean checked) {
		ContactsItemInfo info = (ContactsItemInfo) data;
		bindChecked(holder, checked);
		bindContact(holder, info);
		bindSection(holder, position);
	}

	@Override
	protected void bindGroupHolder(VariousGroupHolder holder, Object data, int position, boolean checked) {
		GroupConversation groupConv = (GroupConversation) data;
		bindChecked(holder, checked);
		bindGroup(groupConv, holder);
		bindGroupDividers(holder, position);
	}

	@Override
	protected void bindStrangerHolder(VariousContactHolder holder, Object data, int position, boolean checked) {
		String newPhone = (String) data;
		bindStrangerHeader(holder, position);
		bindChecked(holder, checked);
		bindStranger(holder, newPhone);
		// Example: items [g, "123", "456"]: row 1 is followed by a stranger and shows the short
		// line, row 2 is last and shows the last-row line.
		int nextPos = position + 1;
		boolean showShort = nextPos >= getCount() || kindOf(getItem(nextPos)) == ItemKind.STRANGER;
		bindContactDividers(holder, position, showShort);
	}
	
	/**
	 * Replaces the items and the map together; no change notification is sent from here.
	 */
	public void setData(List data, HashMap dividerLetters) {
		this.items = data;
		this.dividerLetters = dividerLetters;
	}
}
