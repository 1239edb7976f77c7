/*
 * Binds a list of country search results to rows that each show a section title, a name, a code
 * and a divider. A letter index map is rebuilt whenever the list is replaced. It decides which
 * rows open a section and which rows lose their divider. getView reuses rows through a cached
 * holder, then binds the section title and the item in that order.
 */
package com.huawei.xs.component.login.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.xs.component.ColorRes;
import com.huawei.xs.component.Layout;
import com.huawei.xs.component.ResourceIds;
import com.huawei.xs.widget.base.service.ContactSearchResult;
import com.huawei.xs.widget.base.util.CountryCodeUtil;

import java.util.HashMap;
import java.util.List;

public class XSWCountryCodeListAdapter extends BaseAdapter {
	private final Context context;
	private final LayoutInflater inflater;
	/**
	 * Items are cast to ContactSearchResult; getCount and getItem treat a null list as empty.
	 */
	private List countries;
	/**
	 * Maps an initial to a list position; the binders treat a mapped value as the row where that
	 * initial's section begins.
	 */
	private HashMap letterIndexMap;

	public XSWCountryCodeListAdapter(Context context, List countries) {
		letterIndexMap = new HashMap();
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setCountries(countries);
	}

	/**
	 * Equal match begin and end means no highlight, so name and code are shown plain. Otherwise
	 * the span is coloured inside the match content, which replaces the name when it equals the
	 * name ignoring case and replaces the code otherwise; content China with range 0 to 2 shows Ch
	 * highlighted in the name.
	 */
	private void bindCountryItem(int position, ViewHolder holder) {
		ContactSearchResult item = (ContactSearchResult) countries.get(position);
		if (item.getMatchBegin() == item.getMatchEnd()) {
			holder.nameText.setText(item.getName());
			holder.codeText.setText(item.getNumber());
		} else {
			String content = item.getMatchContent();
			SpannableString hightLightText = new SpannableString(content);
			hightLightText.setSpan(new ForegroundColorSpan(context.getResources().getColor(ColorRes.rcs_hight_light_blue)),
					item.getMatchBegin(), item.getMatchEnd(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			if (item.getName().equalsIgnoreCase(content)) {
				holder.nameText.setText(hightLightText);
				holder.codeText.setText(item.getNumber());
			} else {
				holder.nameText.setText(item.getName());
				holder.codeText.setText(hightLightText);
			}
		}

		// The divider is hidden when the next row starts a section, so if B maps to 5, row 4 has
		// no divider.
		if (letterIndexMap.containsValue(Integer.valueOf(position + 1))) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
	}

	private void bindSectionTitle(int position, ViewHolder holder) {
		String title = ((ContactSearchResult) countries.get(position)).getInitial();
		// Only the first row of a section shows its title; with B mapped to 5, row 5 shows B and
		// row 6 hides the group.
		if (((Integer) letterIndexMap.get(title)).intValue() != position) {
			holder.sectionGroup.setVisibility(View.GONE);
		} else {
			holder.sectionGroup.setVisibility(View.VISIBLE);
			holder.sectionTitle.setText(title);
		}
	}

	/**
	 * Both the constructor and updateCountries come through here, so the index map always matches
	 * the current positions.
	 */
	private void setCountries(List countries) {
		this.countries = countries;
		letterIndexMap = CountryCodeUtil.buildLetterIndex(countries);
	}

	public HashMap getLetterIndexMap() {
		return letterIndexMap;
	}

	public void updateCountries(List countries) {
		setCountries(countries);
		notifyDataSetChanged();
	}

	public int getCount() {
		return countries != null ? countries.size() : 0;
	}

	public Object getItem(int position) {
		return countries != null ? (ContactSearchResult) countries.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View contentView;
		ViewHolder holder;
		// A row is inflated only when no recycled view is given; the holder stored as its tag
		// saves repeated view lookups.
		if (convertView == null) {
			contentView = inflater.inflate(Layout.login_xsw_country_code_item, null);
			holder = new ViewHolder();
			holder.sectionGroup = (LinearLayout) contentView
					.findViewById(ResourceIds.login_country_code_txt_group_title_section);
			holder.sectionTitle = (TextView) contentView.findViewById(ResourceIds.login_country_code_txt_group_title);
			holder.nameText = (TextView) contentView.findViewById(ResourceIds.loging_country_code_name);
			holder.codeText = (TextView) contentView.findViewById(ResourceIds.loging_country_code_code);
			holder.divider = (ImageView) contentView.findViewById(ResourceIds.login_country_code_img_diver_line);
			contentView.setTag(holder);
		} else {
			contentView = convertView;
			holder = (ViewHolder) contentView.getTag();
		}
		bindSectionTitle(position, holder);
		bindCountryItem(position, holder);
		return contentView;
	}
}
