/*
 * Callback through which a tab item reports that it was selected.
 */
package com.huawei.rcs.modules.main;

public interface TabItemSelectListener {
	public void onTabItemSelected(VIEW_MainTabItem curMainTabItem);
}
