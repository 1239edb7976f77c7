/*
 * Debounces contacts URI changes: each change cancels any pending message 1 and reposts it 2500 ms
 * later, so a burst of changes yields one ContactChangeHandler event.
 */
package com.huawei.xs.widget.contacts.service;

import android.database.ContentObserver;
import android.os.Handler;

class ContactsUriObserver extends ContentObserver {

	final XSContactChangeListener listener;

	ContactsUriObserver(XSContactChangeListener changeListener,
			Handler handler) {
		super(handler);
		listener = changeListener;
	}

	@Override
	public void onChange(boolean selfChange) {
		boolean wasSet = listener.handler.hasMessages(1);
		if (wasSet) {
			listener.handler.removeMessages(1);
		}
		listener.handler.sendEmptyMessageDelayed(1, 2500);
	}
}
