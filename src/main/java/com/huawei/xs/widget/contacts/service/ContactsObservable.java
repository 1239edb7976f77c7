package com.huawei.xs.widget.contacts.service;

import java.util.Observable;

/**
 * Hands the changes XSContactChangeListener sees (a context, a phone, the contacts or favourites
 * URI name) to the contact loader. Every notification reaches the observers.
 */
class ContactsObservable extends Observable {

	private static final ContactsObservable INSTANCE = new ContactsObservable();

	static ContactsObservable getInstance() {
		return INSTANCE;
	}

	@Override
	public void notifyObservers(Object data) {
		setChanged();
		super.notifyObservers(data);
	}
}
