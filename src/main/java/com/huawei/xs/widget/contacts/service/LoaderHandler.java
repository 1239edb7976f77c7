/*
 * Turns message codes from tasks and observers into actions on the loader's creating thread. Codes
 * 1, 2 and 3 mark ContactsNotifier changed and broadcast the contact, favourites or presence
 * change string. Code 4 submits the group task, and 5 submits the mobile contact reload.
 */
package com.huawei.xs.widget.contacts.service;

import android.os.Handler;
import android.os.Message;

class LoaderHandler extends Handler {
	
	final ContactLoader loader;

	LoaderHandler(ContactLoader loader) {
		super();
		this.loader = loader;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			ContactsNotifier.getInstance().setChanged();
			ContactsNotifier.getInstance()
					.notifyObservers("com.huawei.xs.widget.contacts.service.CONTACT_PRESENCE_CHANGED");
			break;
		case 1:
			ContactsNotifier.getInstance().setChanged();
			ContactsNotifier.getInstance()
					.notifyObservers("com.huawei.xs.widget.contacts.service.CONTACT_CHANGED");
			break;
		case 2:
			ContactsNotifier.getInstance().setChanged();
			ContactsNotifier.getInstance()
					.notifyObservers("com.huawei.xs.widget.contacts.service.FAVOURITES_CONTACT_CHANGED");
			break;
		case 4:
			loader.submitGroupTask();
			break;
		case 5:
			loader.loadMobileContacts();
			break;
		}
	}

}
