/*
 * List view of country codes with optional header rows above them. initWithHeaders must run first:
 * it adds the headers, attaches the empty view to the parent, loads the countries and installs the
 * adapter and click listener. Positions given to the selection methods are shifted by the header
 * count, while listener callbacks receive country positions.
 */
package com.huawei.xs.component.login.widegt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.huawei.rcs.log.LogApi;
import com.huawei.xs.component.login.adapter.XSWCountryCodeListAdapter;
import com.huawei.xs.widget.base.XSWSafeListView;
import com.huawei.xs.widget.base.service.ContactSearchResult;
import com.huawei.xs.widget.base.util.CountryCodeUtil;

import java.util.HashMap;
import java.util.List;

public class XSWCountryCodeList extends XSWSafeListView {
	private XSWCountryCodeListAdapter adapter;
	private CountryCodeSelectedListener listener;
	private List countries;
	/**
	 * Package-visible so ListItemClickListener can forward header clicks.
	 */
	HeaderClickListener headerClickListener;
	private final Context context;

	public XSWCountryCodeList(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Adds the empty view to this list's parent, so the list must already sit in a ViewGroup.
	 */
	private void addEmptyView(View emptyView) {
		emptyView.setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		((ViewGroup) getParent()).addView(emptyView);
		setEmptyView(emptyView);
	}

	/**
	 * Takes a country position that has already been shifted past the headers; nothing is looked
	 * up when no listener is set.
	 */
	void notifyCountrySelected(int position) {
		if (listener != null) {
			listener.onCountryCodeSelected((ContactSearchResult) countries.get(position));
			LogApi.d("XSWCountryCodeList", "notifySelectCountryCode country: " + ((ContactSearchResult) countries.get(position)).getName());
		}
	}

	private void setupAdapter(View emptyView) {
		addEmptyView(emptyView);
		countries = CountryCodeUtil.loadCountryCodes(context);
		adapter = new XSWCountryCodeListAdapter(context, countries);
		setAdapter(adapter);
		setOnItemClickListener(new ListItemClickListener(this));
	}

	public ContactSearchResult getCountry(int position) {
		return countries != null && position >= 0 && position < countries.size() ? (ContactSearchResult) countries
				.get(position) : null;
	}

	/**
	 * Ignored until initWithHeaders has created the adapter; the list and the adapter are then
	 * replaced together, so clicks resolve against the shown data.
	 */
	public void setCountries(List countries) {
		if (adapter != null) {
			this.countries = countries;
			adapter.updateCountries(countries);
		}
	}

	/**
	 * Headers are added before the adapter is set, so they sit above the country rows.
	 */
	public void initWithHeaders(View[] headerViews, View emptyView) {
		if (headerViews != null) {
			View headers[];
			int count = (headers = headerViews).length;
			for (int i = 0; i < count; i++) {
				View headerView = headers[i];
				addHeaderView(headerView);
			}

		}
		setupAdapter(emptyView);
	}

	public HashMap getLetterIndexMap() {
		return adapter.getLetterIndexMap();
	}

	/**
	 * Scrolls to the country's index plus the header count.
	 */
	public void setAlreadySelectedCountry(ContactSearchResult country) {
		if (country != null) {
			int ind = CountryCodeUtil.indexOfContact(countries, country);
			setSelection(ind + getHeaderViewsCount());
		}
	}

	public void setCountryCodeSelectedListener(CountryCodeSelectedListener listener) {
		this.listener = listener;
	}

	public void setOnHeaderClickListener(HeaderClickListener headerClickListener) {
		this.headerClickListener = headerClickListener;
	}

	/**
	 * The search icon key scrolls to the very top, headers included; any other letter scrolls to
	 * its section start plus the header count.
	 */
	public void setSelectionLetter(String letter) {
		if (letter.equals("com.huawei.xs.widget.countrycode.XSWLetterWidgetWithPicture.ICON_SEARCH"))
			setSelection(0);
		else
			setSelection(CountryCodeUtil.findLetterIndex(adapter.getLetterIndexMap(), letter) + getHeaderViewsCount());
	}
}
