/*
 * Carries a tab screen's layout id, tab host id and content container id, plus its tabs in the
 * order they were added; XSTabFragment reads it from its arguments.
 */
package com.huawei.xs.widget.base.frame;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

public class TabParams implements Serializable {

	private static final long serialVersionUID = 1L;

	private int mLayoutId = 0;
	
	private int mTabHostId = 0;

	private int mContentId = 0;

	private final ArrayList mTabs;

	public TabParams(int layoutId,int tabHostId,int contentId){
		this.mTabs = new ArrayList();
		this.mLayoutId = layoutId;
		this.mTabHostId = tabHostId;
		this.mContentId = contentId;
	}

	/**
	 * Returns the live list, so changes made through it reach every reader of these params.
	 */
	public ArrayList getTabs() {
		return mTabs;
	}

	public void addTab(String tag,View indicatorView,Class fragment){
		mTabs.add(new TabInfo(tag, indicatorView, fragment));
	}

	public int getContentId() {
		return mContentId;
	}

	public int getLayoutId() {
		return mLayoutId;
	}


	public int getTabHostId() {
		return mTabHostId;
	}


	

}
