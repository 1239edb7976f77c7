/*
 * On the group-contact-changed string from ContactsNotifier, restarts a delayed message 4 on the
 * loader's handler, which then submits LoadGroupTask; other notifications are ignored.
 */
package com.huawei.xs.widget.contacts.service;

import java.util.Observable;
import java.util.Observer;

class GroupChangeObserver implements Observer {
	final ContactLoader loader;

	GroupChangeObserver(ContactLoader loader) {
		this.loader = loader;
	}

	@Override
	public void update(Observable observable, final Object data) {
		if ((data instanceof String) && "com.huawei.xs.widget.contacts.service.GROUP_CONTACT_CHANGED".equals(data)) {
			if (loader.handler.hasMessages(4)) {
				loader.handler.removeMessages(4);
			}
			loader.handler.sendEmptyMessageDelayed(4, 1000);
		}
	}
}
