package com.huawei.xs.component.base.widegt;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button while the search field holds text and hands each change of the query to
 * the bar's listener.
 */
class SearchTextWatcher implements TextWatcher {

	final XSWSearchBar bar;

	SearchTextWatcher(final XSWSearchBar bar) {
		this.bar = bar;
	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
	}

	@Override
	public void afterTextChanged(final Editable s) {
		String query = s.toString();
		this.bar.clearButton.setVisibility(query.length() > 0 ? View.VISIBLE : View.GONE);
		if (this.bar.actionListener != null) {
			this.bar.actionListener.onSearchTextChanged(query);
		}
	}
}
