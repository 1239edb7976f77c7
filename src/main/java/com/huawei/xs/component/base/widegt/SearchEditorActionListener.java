/*
 * Editor action listener installed on the search field. While the bar is shown, it hides the
 * keyboard and forwards the action to any listener set through setOnEditorActionListener.
 */
package com.huawei.xs.component.base.widegt;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	
	final XSWSearchBar bar;
	
	SearchEditorActionListener(final XSWSearchBar bar) {
		this.bar = bar;
	}
	
	@Override
	public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
		// The action is reported as handled unless a forwarded listener returns false.
		boolean result = true;
		if (this.bar.isShown()) {
			this.bar.hideKeyboard();
			
			if (this.bar.editorActionListener != null) {
				result = this.bar.editorActionListener.onEditorAction(v, actionId, event);
			}
		}
		
		return result;
	}
}
