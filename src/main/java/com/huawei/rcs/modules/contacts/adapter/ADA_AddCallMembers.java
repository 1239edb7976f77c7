/*
 * Binds rows of the add-call-member list whose data is a bare number string: the number becomes
 * the title, with a portrait from DefaultPortraitUtil and no subtitle. The first row carries the
 * stranger-number header, divider lines depend on the row's place and on whether the next item is
 * a Phone, and multi-select rows get their check state through ADA_AddMembers, which disables
 * excluded numbers.
 */
package com.huawei.rcs.modules.contacts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.huawei.rcs.contact.Phone;
import com.huawei.xs.widget.base.util.DefaultPortraitUtil;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;

public class ADA_AddCallMembers extends ADA_AddMembers {
	public ADA_AddCallMembers(Context context, int resource, ArrayList excludedList) {
    	super(context, resource, excludedList);
    }

    private void bindName(String number, ContactsHolder holder) {
		holder.titleView.setText(number);
		holder.subtitleView.setVisibility(View.GONE);
		holder.avatarView.setImageBitmap(DefaultPortraitUtil.getPortraitByNumber(context, number));
	}

	/**
	 * The header text is set only on row 0, but its visibility is set on every row, so a recycled
	 * row never keeps a header it had before.
	 */
	private void bindShortDivider(ContactsHolder holder, int position) {
		boolean isFirst = position == 0;
		if (isFirst) {
			holder.tagView.setText(context.getString(R.string.str_stranger_number));
		}
		
		holder.badgeView.setVisibility(View.GONE);
		holder.rowLayout.setVisibility(isFirst ? View.VISIBLE : View.GONE);
	}

	private void bindLetterDivider(ContactsHolder holder, int position) {
		int next = position + 1;
		int count = getCount();
        // Example: with 3 items, row 1 followed by a Phone hides the short line, row 1 followed by
        // another string shows it, and row 2 shows only the last-row line.
        boolean nextIsPhone = next < count && (getItem(next) instanceof Phone);
        boolean isLast = count - 1 == position;
        holder.arrowView.setVisibility(isLast ? View.VISIBLE : View.GONE);
        holder.statusView.setVisibility(!isLast && !nextIsPhone ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void bindString(ViewGroup coverView, String in, ContactsHolder holder, int position) {
		bindName(in, holder);
		bindShortDivider(holder, position);
		bindLetterDivider(holder, position);
		if (holder instanceof MultiSelectHolder) {
			CheckedTextView checkedTextView = ((MultiSelectHolder) holder).checkBox;
			bindCheckedState(coverView, checkedTextView, position);
		}
	}
}
