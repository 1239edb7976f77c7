/*
 * Switches the dial page between its keyboard and its call logs when the keypad tab is selected.
 * Selecting any other tab does nothing.
 */
package com.huawei.rcs.modules.call;

import com.huawei.rcs.modules.main.TabItemSelectListener;
import com.huawei.rcs.modules.main.VIEW_MainTabItem;

class KeypadTabSelectListener implements TabItemSelectListener {
	final FRA_CallMain fragment;

	KeypadTabSelectListener(FRA_CallMain fRA_CallMain) {

		fragment = fRA_CallMain;
	}

	/**
	 * Change the tab event
	 * 
	 * 
	 * @param tabItem
	 *            tab item
	 */
	public void onTabItemSelected(VIEW_MainTabItem tabItem)
	{
		// The tab's tag must not be null, because toString is called on it.
		if("KEYPAD_TAB_ID".equals(tabItem.getTag().toString()))
		{
			// The keyboard is shown if it is hidden or the fragment is detached. Otherwise the
			// call logs are shown.
			if (!fragment.isKeyboardVisible() || fragment.isDetached())
			{
				// The keyboard is shown only while the fragment is added to an activity.
				if (fragment.isAdded())
				{
					fragment.showDialKeyboard();
				}

			}
			else
			{
				fragment.showCallLogs();
			}
		}
	}
}
