/*
 * Shared click listener for XSPTitlebarView that routes each click to the titlebar's action
 * listener according to the clicked view's tag, and does nothing if no action listener is set.
 */
package com.huawei.xs.component.base.widegt;

import android.view.View;

class TitlebarClickListener implements View.OnClickListener {
	
	final XSPTitlebarView titlebar;
	
	TitlebarClickListener(final XSPTitlebarView titlebar) {
		this.titlebar = titlebar;
	}
	
	@Override
	public void onClick(final View v) {
		if (this.titlebar.actionListener != null){
			String tag = (String) v.getTag();
			if ("tag_left_button".equals(tag)) {
				this.titlebar.actionListener.onLeftClick(v);
			} else if ("tag_title_textview".equals(tag)){
				this.titlebar.actionListener.onTitleClick(v);
			} else {
				this.titlebar.actionListener.onRightClick(v);
			}
		}
	}
}
