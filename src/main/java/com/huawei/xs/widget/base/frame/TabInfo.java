/*
 * Plain holder for one tab: its tag, the view shown as its indicator and the fragment class the
 * tab opens.
 */
package com.huawei.xs.widget.base.frame;

import android.view.View;

public class TabInfo
{

	public String tag;

	public View indicatorView;

	public Class fragmentClass;

	public TabInfo( String tag, View indicatorView, Class fragmentClass )
	{
		this.tag = tag;
		this.indicatorView = indicatorView;
		this.fragmentClass = fragmentClass;
	}
}
