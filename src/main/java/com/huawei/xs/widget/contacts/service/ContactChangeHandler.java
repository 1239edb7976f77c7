/*
 * Turns the listener's messages into ContactsObservable events on the looper that was current when
 * it was constructed. Message 1 publishes the contacts URI string, 2 publishes the favourites URI
 * string, and 3 publishes the listener context followed by the changed Phone.
 */
package com.huawei.xs.widget.contacts.service;

import android.os.Handler;
import android.os.Message;

import com.huawei.rcs.contact.Phone;

class ContactChangeHandler extends Handler {
	final XSContactChangeListener listener;

	ContactChangeHandler(XSContactChangeListener contactChangeListener) {
		super();
		listener = contactChangeListener;
	}

	@Override
	public void handleMessage(Message msg) {
		Object content = null;
		switch (msg.what) {
		case 3:
			content = msg.obj;
			if (content instanceof Phone) {
				// The context goes out before the phone, so LoaderEventObserver stores it on the
				// loader before it queues the presence message.
				ContactsObservable.getInstance().notifyObservers(listener.context);
				ContactsObservable.getInstance().notifyObservers(content);
			}
			break;
		case 1:
			ContactsObservable.getInstance().notifyObservers(
					"Contacts.CONTENT_URI");
			break;
		case 2:
			ContactsObservable.getInstance()
					.notifyObservers("FavoriteDbManager.CONTENT_URI");
			break;
		}
	}
}
