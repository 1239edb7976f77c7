/*
 * Applies the same debounce to favourites URI changes, using message 2 and 1000 ms, so a burst of
 * changes yields a single favourites event.
 */
package com.huawei.xs.widget.contacts.service;

import android.database.ContentObserver;
import android.os.Handler;

class FavoritesUriObserver extends ContentObserver {

	final XSContactChangeListener listener;

	FavoritesUriObserver(XSContactChangeListener changeListener,
			Handler handler) {
		super(handler);
		listener = changeListener;
	}

	@Override
	public void onChange(boolean selfChange) {
		boolean wasSet = listener.handler.hasMessages(2);
		if (wasSet) {
			listener.handler.removeMessages(2);
		}
		listener.handler.sendEmptyMessageDelayed(2, 1000);
	}

}
