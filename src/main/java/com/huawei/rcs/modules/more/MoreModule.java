/*
 * Registers the More tab with the app's main tab host when the module is created. onCreate builds
 * a tab item view from a selector icon and a title string, then adds it under MORE_TAB_ID with
 * FRA_MoreMain as its fragment class. The single instance comes from MoreModuleHolder, and
 * onTerminate does nothing.
 */
package com.huawei.rcs.modules.more;

import android.app.Application;
import android.view.View;

import com.huawei.rcs.common.APP_Base;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.main.VIEW_MainTabItem;
import com.huawei.xs.widget.base.frame.ModuleApp;
import com.lorvetix.vtalk.R;

public class MoreModule implements ModuleApp {

	private final String tag = getClass().getName();
	
	public static MoreModule getInstance() {
		return MoreModuleHolder.INSTANCE;
	}
	
	MoreModule() {
	}

	@Override
	public void onCreate(Application app) {
		LogApi.d(tag, "APP_More onCreate");

		View tabItem = VIEW_MainTabItem.createTabItem(app, MORE_TAB_ID,
				R.drawable.main_tab_more_selector, R.string.str_more_main);
		APP_Base.getInstance().mainTabFragmetPara.addTab(MORE_TAB_ID, tabItem, FRA_MoreMain.class);
	}

	@Override
	public void onTerminate(Application app) {
		
	}

	private static final String MORE_TAB_ID = "MORE_TAB_ID";
	
}
