/*
 * Wires three change sources into one handler: a contacts content observer, a favourites content
 * observer and a local broadcast receiver for phone info. The observers debounce into messages 1
 * and 2, and the receiver sends 3. ContactChangeHandler then republishes these on
 * ContactsObservable for the loader. Nothing is registered until start runs, and the receiver also
 * records new friends through handleNewFriend.
 */
package com.huawei.xs.widget.contacts.service;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.huawei.rcs.contact.FavoriteDbManager;
import com.huawei.rcs.contact.Phone;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.huawei.xs.widget.base.service.ContactsNewFriends;
import com.huawei.xs.widget.base.util.CountryCodeUtil;
import com.huawei.xs.widget.contacts.asynctask.NewFriendsInsertAsycnTask;
import com.huawei.xs.widget.contacts.db.ContactsDbManager;
import com.huawei.xs.widget.contacts.db.TvRcsProvider;

/**
 * This class is responsible for registering various listeners to monitor
 * contact changes.
 * 
 * Changes are passed through a handler to the contacts observable.
 */
public class XSContactChangeListener {
	/**
	 * Supplies the content resolver and the broadcast manager, and is republished along with
	 * presence changes.
	 */
	final Context context;
	final Handler handler;
	private final ContentObserver favoritesObserver;
	private final ContentObserver contactsObserver;
	private final BroadcastReceiver presenceReceiver;

	/**
	 * The no-argument Handler constructors bind to the calling thread's looper, so this must be
	 * built on a looper thread; observer callbacks and ContactChangeHandler then run there.
	 */
	public XSContactChangeListener(Context context) {
		super();
		contactsObserver = new ContactsUriObserver(this, new Handler());
		favoritesObserver = new FavoritesUriObserver(this, new Handler());
		presenceReceiver = new PresenceChangeReceiver(this);
		handler = new ContactChangeHandler(this);
		this.context = context;
	}

	public void start() {
		registerPresenceReceiver();
		ContentResolver contentResolver = context.getContentResolver();
		registerFavoritesObserver(contentResolver);
		registerContactsObserver(contentResolver);
	}

	private void registerPresenceReceiver() {
		IntentFilter presenceFilter = new IntentFilter(
				"com.huawei.rcs.contact.PHONEINFO_CHANGED");

		LocalBroadcastManager.getInstance(context).registerReceiver(
				presenceReceiver, presenceFilter);
	}

	private void registerFavoritesObserver(ContentResolver contentResolver) {
		// notifyForDescendants is true, so changes to URIs below this one also reach the observer.
		contentResolver.registerContentObserver(
				FavoriteDbManager.CONTENT_URI, true, favoritesObserver);
	}

	private void registerContactsObserver(ContentResolver contentResolver) {

		contentResolver.registerContentObserver(
				TvRcsProvider.contactsUri, true, contactsObserver);
	}

	/**
	 * Stores the phone's number as a new friend if it belongs to an RCS user
	 * that is neither the current user nor already known.
	 */
	final void handleNewFriend(Context context, Phone phone) {
		String foundNumber = phone.getNumber();
		LogApi.i(TAG, "New Friends -> Receiver find number :" + foundNumber);
		if (!phone.isRcsUser()) { // ignore numbers which are no RCS users
			LogApi.i(TAG, 
					"New Friends -> Ignore number in reciever:" + foundNumber
					+ ", reason 0");
			return;
		} 
		String userName = LoginApi.getLastUserName();
		if (TextUtils.isEmpty(userName)) {
			LogApi.i(TAG, 
					"New Friends -> userName is empty, return");
			return;
		}
		// Both numbers are stripped of their country code before comparing, so the user's own
		// number is recognised in either form.
		String originRemotingNumber = CountryCodeUtil.stripCountryCode(foundNumber);
		String temp = CountryCodeUtil.stripCountryCode(userName);
		if (temp.equals(originRemotingNumber)) {
			LogApi.i(TAG, 
					"New Friends -> Ignore number in reciever:" + foundNumber
					+ ", reason 1");
			return;
		}
		ContactsCache contactsCache = ContactsCache.getInstance();
		// The alias cache is filled by ContactLoader.updateNumberCache from the loaded phone list.
		if (!contactsCache.hasSecondaryAlias(foundNumber)) {
			LogApi.i(TAG, 
					"New Friends -> Ignore number in reciever:" + foundNumber
					+ ", reason 2");
			return;
		}
		// A number already in the contacts database, or already cached as a new friend, is not
		// inserted again.
		if (ContactsDbManager.findContact(foundNumber) != null) {
			LogApi.i(TAG, 
					"New Friends -> Ignore number in reciever:" + foundNumber
					+ ", reason 3");
			return;
		}
		ContactsNewFriends contactsNewFriend = contactsCache
				.getNewFriends(foundNumber);
		if (contactsNewFriend != null) {
			LogApi.i(TAG, 
					"New Friends -> Ignore number in reciever:" + foundNumber
					+ ", reason 4");
			return;
		}

		contactsNewFriend = new ContactsNewFriends();
		contactsNewFriend.setNumber(foundNumber);
		contactsNewFriend.setStatus(1);

		new NewFriendsInsertAsycnTask(context).execute(contactsNewFriend);
	}

	final static String TAG = "XSContactChangeListener";
}
