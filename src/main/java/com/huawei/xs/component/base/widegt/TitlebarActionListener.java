package com.huawei.xs.component.base.widegt;

import android.view.View;

public interface TitlebarActionListener {
	
	/**
	 * Called when the left button in the titlebar is clicked.
	 * @param v the view which is clicked.
	 */
	void onLeftClick(View v);
	
	/**
	 * Called when the right button in the titlebar is clicked.
	 * @param v the view which is clicked.
	 */
	void onRightClick(View v);
	
	/**
	 * Called when the title in the titlebar is clicked.
	 * @param v the view which is clicked.
	 */
	void onTitleClick(View v);
}
