/*
 * Key handler that the search bar registers with KeyEventDispatcher while it is open. A Back key
 * on a visible bar resets the search and is consumed; every other key returns false.
 */
package com.huawei.xs.component.base.widegt;

import android.view.KeyEvent;
import android.view.View;

import com.huawei.xs.widget.base.service.KeyHandler;

class SearchKeyListener implements KeyHandler {

	final XSWSearchBar bar;

	SearchKeyListener(final XSWSearchBar bar) {
		this.bar = bar;
	}

	@Override
	public boolean onKeyEvent(final int key,
		final KeyEvent event) {
		if ((key == KeyEvent.KEYCODE_BACK) && (bar.getVisibility() == View.VISIBLE)) {
			bar.reset();
			return true;
		}

		return false;
	}
}
