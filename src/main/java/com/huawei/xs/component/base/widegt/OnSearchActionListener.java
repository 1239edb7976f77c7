/*
 * XSWSearchBar calls onSearchOpened from open and onSearchClosed from reset.
 */
package com.huawei.xs.component.base.widegt;

public interface OnSearchActionListener {
	void onSearchClosed();
	
	void onSearchTextChanged(String query);
	
	void onSearchOpened();
	
}
