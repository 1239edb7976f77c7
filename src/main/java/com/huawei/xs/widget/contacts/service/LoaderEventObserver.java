/*
 * Routes ContactsObservable events to the loader. A Phone queues a presence message, and the
 * contacts and favourites URI strings submit a mobile contact reload or a favourites task. A
 * Context replaces loader.context for later database reads; String checks come first, so a Context
 * is never mistaken for a URI.
 */
package com.huawei.xs.widget.contacts.service;

import android.content.Context;

import com.huawei.rcs.contact.Phone;

import java.util.Observable;
import java.util.Observer;

class LoaderEventObserver implements Observer {

	final ContactLoader loader;

	LoaderEventObserver(ContactLoader loader) {
		this.loader = loader;
	}

	@Override
	public void update(Observable observable, Object data) {
		if (data instanceof Phone) {
			Phone phone = (Phone) data;
			loader.sendPresenceMessage(phone);
		} else if (isContactsUri(data)) {
			loader.loadMobileContacts();
		} else if (isFavoritesUri(data)) {
			loader.submitFavouritesTask();
		} else if (data instanceof Context) {
			loader.context = (Context) data;
		}
	}

	private boolean isFavoritesUri(Object data) {
		return (data instanceof String && "FavoriteDbManager.CONTENT_URI"
				.equals(data));
	}


	private boolean isContactsUri(Object data) {
		return (data instanceof String && "Contacts.CONTENT_URI".equals(data));
	}

}
