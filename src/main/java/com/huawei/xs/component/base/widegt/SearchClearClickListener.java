/*
 * Click listener for the clear button; it empties the search field's text and leaves the search
 * open.
 */
package com.huawei.xs.component.base.widegt;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {
	
	final XSWSearchBar bar;
	
	SearchClearClickListener(final XSWSearchBar bar) {
		this.bar = bar;
	}
	
	@Override
	public void onClick(final View v) {
		this.bar.searchEdit.setText("");
	}
}
