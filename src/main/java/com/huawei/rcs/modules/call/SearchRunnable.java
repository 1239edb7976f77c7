/*
 * Searches contacts for the fragment's current searchText, stores the list in searchResults, and
 * then sends message 2 so CallMainHandler shows it.
 */
package com.huawei.rcs.modules.call;

class SearchRunnable implements Runnable
{
	final FRA_CallMain fragment;

	SearchRunnable(FRA_CallMain fRA_CallMain)
	{
		fragment = fRA_CallMain;
	}

	public void run()
	{
		fragment.loadPending = true;
		fragment.searchResults = fragment.searchContacts(fragment.searchText);
		fragment.dialCallback.sendEmptyMessage(2);
	}
}
