/*
 * Click listener for the search bar's cancel button; it calls reset, which closes the search and
 * clears its text.
 */
package com.huawei.xs.component.base.widegt;

import android.view.View;

class SearchCancelClickListener implements View.OnClickListener {
	
	final XSWSearchBar bar;
	
	SearchCancelClickListener(final XSWSearchBar bar) {
		this.bar = bar;
	}
	
	@Override
	public void onClick(final View view) {
		this.bar.reset();
	}
}
