package com.huawei.xs.widget.contacts.service;

import java.util.Observable;

/**
 * Tells the screens that contacts, favourites, presence or group contacts changed, by the action
 * strings of this package. A sender marks the change with setChanged before notifying.
 */
public class ContactsNotifier extends Observable {

	private static final ContactsNotifier INSTANCE = new ContactsNotifier();

	public static ContactsNotifier getInstance() {
		return INSTANCE;
	}

	@Override
	public synchronized void setChanged() {
		super.setChanged();
	}
}
