/*
 * Base adapter for contact lists with letter sections. dividerLetters maps each section label to
 * the list position, shifted by offset, where that section begins; bindItem uses it to show the
 * header on a section's first row and to hide the short line on the row just above the next
 * section. compactMode drops headers and keeps only the short and last-row lines. Subclasses
 * supply their holder through createHolder and bindViews.
 */
package com.huawei.rcs.modules.contacts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.rcs.common.ADA_Base;
import com.huawei.rcs.log.LogApi;
import com.lorvetix.vtalk.R;

import java.util.HashMap;
import java.util.Map;

public abstract class ADA_ContactsBase extends ADA_Base {

	protected Context context;
	/**
	 * Keyed by label with Integer positions; lookups go by value, and findKey returns whichever
	 * label the map yields first when two share a position.
	 */
	protected HashMap dividerLetters;
	/**
	 * Added to each adapter position before it is compared with the map's values.
	 */
	protected int offset;
	protected boolean compactMode;
	protected String favouritesLabel;

	/**
	 * Scans the entries linearly and returns the first key whose value equals the position, or an
	 * empty string when none does.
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

	private void bindDivider(ContactsHolder holder, Integer position) {
		String tag = findKey(position);
		// The label str_favourites is a marker, replaced by the localized favourites text and
		// shown with the badge icon; any other label is shown as it is.
		boolean isFavourites = "str_favourites".equals(tag);
		String tagValue = isFavourites ? getFavouritesLabel() : tag;
		holder.tagView.setText(tagValue);
		holder.badgeView.setVisibility(isFavourites ? View.VISIBLE : View.GONE);
	}

	/**
	 * Looks the string resource up once and keeps it in favouritesLabel.
	 */
	private String getFavouritesLabel() {
    	if (TextUtils.isEmpty(favouritesLabel)) {
			favouritesLabel = context.getString(R.string.str_favourites);
    	}
    	return favouritesLabel;
    }
	
	private void bindShortDivider(ContactsHolder holder, int position) {
		// Example: offset 2 with map {A=2, B=5}; row 2 gives 5, so the row just above section B
		// hides its short line.
		int sumPos = offset + position + 1;
		// With no map set, neither line on the row is touched.
		if (dividerLetters == null) {
			return;
		}
		
        boolean containsKey = dividerLetters.containsValue(sumPos);
        boolean isLast = position == getCount() - 1;
        holder.statusView.setVisibility(!isLast && !containsKey ? View.VISIBLE : View.GONE);
        holder.arrowView.setVisibility(isLast ? View.VISIBLE : View.GONE);
	}

	private void bindLetterDivider(ContactsHolder holder, int position) {
		// Example: with offset 2 and A=2, row 0 maps to 2 and shows the A header.
		Integer sumPos = offset + position;
		if (dividerLetters == null) {
            LogApi.d("ADA_ContactsBase", "mDividerLettersMap is null, return");
            return;
		}

		boolean containsKey = dividerLetters.containsValue(sumPos);
		if (containsKey) {
			bindDivider(holder, sumPos);
		}
		holder.rowLayout.setVisibility(containsKey ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Compact rows never show a header; only the last row shows the last-row line, all others the
	 * short line.
	 */
	private void bindCompactDividers(ContactsHolder holder, int position) {
		boolean isLast = position == getCount() - 1;
		holder.statusView.setVisibility(!isLast ? View.VISIBLE : View.GONE);
		holder.arrowView.setVisibility(isLast ? View.VISIBLE : View.GONE);
		holder.rowLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Hook for subclasses that need a richer holder; createHolderFor then fills its common views
	 * through bindViews.
	 */
	protected ContactsHolder createHolder() {
		return new ContactsHolder(this);
	}

	protected ContactsHolder createHolderFor(View view) {
		ContactsHolder holder = createHolder();
		bindViews(view, holder);
		return holder;
	}
	
	protected void bindViews(View view, ContactsHolder holder) {
		holder.avatarView = (ImageView) view.findViewById(R.id.portrait);
		holder.titleView = (TextView) view.findViewById(R.id.txt_name);
		holder.subtitleView = (TextView) view.findViewById(R.id.txt_info);
		holder.rowLayout = (LinearLayout) view.findViewById(R.id.letter_divider);
		holder.badgeView = (ImageView) view.findViewById(R.id.divider_letter_icon);
		holder.tagView = (TextView) view.findViewById(R.id.txt_divider_letter);
		holder.statusView = (ImageView) view.findViewById(R.id.contact_short_divider);
		holder.arrowView = (ImageView) view.findViewById(R.id.contact_last_divider_line);
		holder.infoView = (TextView) view.findViewById(R.id.rcs_ability);
	}
	
	/**
	 * The header is bound before the lines; both read dividerLetters and offset as they stand at
	 * bind time.
	 */
	protected void bindItem(ContactsHolder holder, int position) {
		if (compactMode) {
			bindCompactDividers(holder, position);
		} else {
			bindLetterDivider(holder, position);
			bindShortDivider(holder, position);
		}
	}

	@Override
	protected ADA_Base.HolderViewBase initHolder(View view) {
		return createHolderFor(view);
	}
	
	/**
	 * Reads the checked state from the ListView's own choice state, not from the adapter's data.
	 */
	protected boolean isRowChecked(ListView listView, int position) {
		return listView.isItemChecked(position);
	}
}
