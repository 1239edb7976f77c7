/*
 * Keeps in-memory copies of contact summaries, phones, favourites and group chats, plus letter
 * indexes over them, and refreshes them on one background thread. The constructor subscribes to
 * ContactsObservable and ContactsNotifier. Their events, directly or through LoaderHandler, submit
 * loads to a single-thread executor, so loads run one at a time in submission order. LoadAllTask
 * calls loadSummaries before loadPhones, because loadPhones queries only once loaded is set or
 * retryCount has reached 6, and favourites are resolved against the maps these two build.
 * Completion is announced by posting message codes to handler, which broadcasts on
 * ContactsNotifier.
 */
package com.huawei.xs.widget.contacts.service;

import android.content.Context;
import android.os.Handler;

import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.contact.ContactSummary;
import com.huawei.rcs.contact.Phone;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.message.MessagingApi;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.contacts.db.ContactsDbManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Observer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * Contact model background loader.
 */
class ContactLoader {
	
	private final Observer groupObserver = new GroupChangeObserver(this);
	private final Observer loaderObserver = new LoaderEventObserver(this);
	/**
	 * Contact id to ContactSummary, rebuilt by cacheSummaries and read by collectSummaries to
	 * resolve favourites.
	 */
	private final HashMap summaryById = new HashMap();
	
	private List phones;
	private List favoritePhones;
	private List favoriteSummaries;
	private List contactList;
	private List summaries;
	private HashMap summaryIndex;
	private HashMap numberIndex;
	private List pendingList;
	private HashMap sortIndex;
	/**
	 * Phone id to the loaded Phone instance, so favourite phones are returned as the same objects
	 * that phones holds.
	 */
	private HashMap phoneIdMap;
	
	private List groupList;
	private List sourceList;
	Context context;
	private final HashSet idSet = new HashSet();
	private final HashSet pendingIds = new HashSet();
	protected ContactLoader() {
		super();
		ContactsObservable.getInstance().addObserver(loaderObserver);
		ContactsNotifier.getInstance().addObserver(groupObserver);
	}

	/**
	 * Set by loadSummaries and loadPhones when they accept a result; loadPhones does nothing while
	 * this is false and retryCount is below 6.
	 */
	boolean loaded = false;
	private boolean groupExists;
	/**
	 * Monitor held by LoadAllTask and LoadFavouritesTask for their whole run.
	 */
	final byte[] lock = new byte[1];
	private LinkedList favouriteIds = new LinkedList();


	
	/**
	 * A single worker thread, so submitted loads never overlap; a rejected submission is only
	 * logged.
	 */
	private final ExecutorService executor = Executors
			.newSingleThreadExecutor();

	/**
	 * Built with the no-argument Handler constructor, so it delivers on the looper of the thread
	 * that constructs the loader, even though tasks post to it from the executor thread.
	 */
	final Handler handler = new LoaderHandler(this);
	private HashMap phoneSortIndex;

	int retryCount = 0;

	/**
	 * Gives the section letter for an item: the first character of its sort key, full pinyin or
	 * the string itself, upper-cased in the default locale. Anything outside A to Z, and any null
	 * or empty key, gives "#". Example: "zhang" gives "Z" and "1abc" gives "#".
	 */
	private String sortLetter(Object obj) {
		String name = null;
		String tmpRet = "";
		if (obj instanceof ContactSummary) {
			name = ((ContactSummary) obj).getSortkey();
		} else if (obj instanceof Phone) {
			name = ((Phone) obj).getSortkey();
		} else if (obj instanceof ContactsItemInfo) {
			name = ((ContactsItemInfo) obj).getFullPinyin();
		} else {
			name = (String) obj;
		}
		if (name != null && name.length() > 0) {
			tmpRet = name.substring(0, 1);
			tmpRet = tmpRet.toUpperCase(Locale.getDefault());
			if (!tmpRet.matches("[A-Z]")) {
				tmpRet = "#";
			}
		} else {
			tmpRet = "#";
		}
		return tmpRet;
	}
	
	/**
	 * Fetches each favourite contact's phones through ContactApi and keeps only those whose id is
	 * in phoneIdMap. Returns null for a null or empty id list, and also before loadPhones has
	 * built phoneIdMap.
	 */
	private List collectPhones(ArrayList contactIdList) {
		ArrayList tempList = null;
		if ((contactIdList != null) && (contactIdList.size() > 0)) {
			if (!(phoneIdMap == null)) {
				tempList = new ArrayList();
				List contactPhones = new ArrayList();
				Iterator iterator = contactIdList.iterator();
				while (iterator.hasNext()) {
					long nextId = ((Long) iterator.next()).longValue();
					List phonelist = ContactApi.getContact(nextId).getPhones();
					if (phonelist != null) {
						contactPhones.addAll(phonelist);
					}
				}
				iterator = contactPhones.iterator();
				while (iterator.hasNext()) {
					Phone phone = (Phone) iterator.next();
					long id = phone.getId();
					if (phoneIdMap.containsKey(id)) {
						tempList.add((Phone) phoneIdMap.get(id));
					}
				}
			}
		}
		return tempList;
	}
	
	/**
	 * Posts message 3, which LoaderHandler turns into the presence change broadcast.
	 */
	void sendPresenceMessage(Phone phone) {
		handler.sendEmptyMessage(3);
	}

	/**
	 * Resolves favourite ids through summaryById and skips ids that are not loaded; a null or
	 * empty list gives null.
	 */
	private List collectSummaries(ArrayList favourites) {
		ArrayList<Object> tempList = null;
		if ((favourites != null) && (favourites.size() > 0)) {
			tempList = new ArrayList();
			for (Iterator iterator = favourites.iterator(); iterator.hasNext();) {
				Long contactId = (Long) iterator.next();
				if (summaryById.containsKey(contactId)) {
					Object contactSummary = summaryById.get(contactId);
					tempList.add((ContactSummary) contactSummary);
				}
			}
		}
		return tempList;
	}

	/**
	 * Maps each section letter to the position of its first phone, which marks where the section
	 * starts when phones are ordered by sort key. Example: sort keys "anna", "bob" and "ben" give
	 * A to 0 and B to 1.
	 */
	private HashMap buildPhoneIndex(List phones) {
		Phone phone = null;
		int index = 0;
		HashMap tmpRet = new HashMap();
		String tmpKey = null;
		for (Iterator iterator = phones.iterator(); iterator.hasNext(); index++) {
			phone = (Phone) iterator.next();
			tmpKey = sortLetter(phone);
			if (!tmpRet.containsKey(tmpKey)) {
				tmpRet.put(tmpKey, Integer.valueOf(index));
			}
		}
		return tmpRet;
	}

	/**
	 * Uses the same first-occurrence scheme over String items; a null or empty list gives an empty
	 * map.
	 */
	private HashMap buildLetterIndex(List data) {
		HashMap tmpRet;
		if ((data == null) || (data.size() <= 0)) {
			tmpRet = new HashMap();
			return tmpRet;
		}
		tmpRet = new HashMap();
		int index = 0;
		for (Iterator iterator = data.iterator(); iterator.hasNext()
				&& data != null; index++) {
			String item = (String) iterator.next();
			String key = sortLetter(item);
			if (!tmpRet.containsKey(key)) {
				tmpRet.put(key, Integer.valueOf(index));
			}
		}
		return tmpRet;
	}

	private HashMap buildSummaryIndex(List summaries) {
		ContactSummary summary = null;
		int index = 0;
		HashMap tmpRet = new HashMap();
		String tmpKey = null;
		for (Iterator iterator2 = summaries.iterator(); iterator2.hasNext(); index++) {
			summary = (ContactSummary) iterator2.next();
			tmpKey = sortLetter(summary);
			if (!tmpRet.containsKey(tmpKey)) {
				tmpRet.put(tmpKey, Integer.valueOf(index));
			}
		}
		return tmpRet;
	}

	/**
	 * A later phone with the same id replaces an earlier one.
	 */
	private HashMap buildPhoneIdMap(List phones) {
		HashMap tmpRet = new HashMap();
		for (Iterator iterator = phones.iterator(); iterator.hasNext();) {
			Phone phone = (Phone) iterator.next();
			long tmpPhoneId = phone.getId();
			tmpRet.put(tmpPhoneId, phone);
		}
		return tmpRet;
	}

	/**
	 * index all contact summaries by id
	 * 
	 * @param summaries
	 */
	private void cacheSummaries(List summaries) {
		summaryById.clear();
		for (Iterator iterator = summaries.iterator(); iterator.hasNext();) {
			ContactSummary summary = (ContactSummary) iterator.next();
			Long id = summary.getContactId();
			summaryById.put(id, summary);
		}
	}

	/**
	 * Requires phones to have been assigned by loadPhones. Clears the secondary aliases first,
	 * then stores each number with its contact id as text and its display name as alias.
	 * XSContactChangeListener.handleNewFriend skips numbers for which this cache reports no
	 * secondary alias.
	 */
	final void updateNumberCache() {
		ContactsCache.getInstance().clearSecondaryAliases();
		final ContactsCache cache = ContactsCache.getInstance();
		Iterator iterator = phones.iterator();
		Phone phone = null;
		String number = null;
		String displayName = null;
		/*
		 * we use phone list already kept in contact loader
		 */
		while (iterator.hasNext()) {
			phone = (Phone) iterator.next();
			number = phone.getNumber();
			displayName = phone.getDisplayname();
			cache.putText(number, String.valueOf(phone.getContactId()));
			cache.putSecondaryAlias(number, displayName);
		}
	}

	final void refreshContactDb() {
		ContactsDbManager.readNewFriends(context);
	}

	/**
	 * Depends on summaryById and phoneIdMap from the last load; with no favourites, both lists
	 * become null rather than empty.
	 */
	final void loadFavorites() {
		int count = ContactApi.getFavoriteContactCount();
		
		ArrayList favourites = null;
		if (count > 0) {
			List contacts = ContactApi.getFavoriteContactList(count);
			favourites = new ArrayList();
			Iterator iterator = contacts.iterator();
			while (iterator.hasNext()) {
				ContactSummary contactSummary = (ContactSummary) iterator
						.next();
				favourites.add(Long.valueOf(contactSummary.getContactId()));
			}
			favoriteSummaries = collectSummaries(favourites);
			favoritePhones = collectPhones(favourites);
		} else {
			favoriteSummaries = null;
			favoritePhones = null;
		}
		
	}

	/**
	 * groupExists is true only when the group list is non-null and non-empty.
	 */
	final void loadGroupContact2() {
		groupList = MessagingApi.getGroupListInContact();
		
		if (groupList != null && groupList.size() > 0) {
			groupExists = true;
		} else {
			groupExists = false;
		}
		
		LogApi.d("XSContactLoader",
				"loadGroupContact()-->existedGroupContact==" + groupExists);
		
	}

	final void refreshDbCache() {
		ContactsDbManager.readContacts(this.context);
	}

	/**
	 * Below 6 retries, a null or empty result clears loaded and keeps the previous phones. At 6 or
	 * more, the result is accepted, with null becoming an empty list, and both phone maps are
	 * rebuilt.
	 */
	final void loadPhones() {
		if (loaded || (retryCount >= 6)) {
			List phones = ContactApi.searchPhone("", 1, false);
			if (((phones == null) || (phones.size() == 0))
					&& (retryCount < 6)) {
				loaded = false;
				LogApi.i("XSContactLoader",
						"New Friends -> phones is empty ");
			} else {
				if (phones == null) {
					phones = new ArrayList();
				}
				this.phones = phones;
				loaded = true;
				phoneIdMap = buildPhoneIdMap(phones);
				phoneSortIndex = buildPhoneIndex(phones);
			}
		}
	}

	/* 加载联系人列表 */
	final void loadSummaries() {
		// Follows the same acceptance rule as loadPhones; an accepted list also refills
		// summaryById and rebuilds summaryIndex.
		List summaries = ContactApi.getContactSummaryList(1);
		if ((summaries == null || summaries.size() == 0) && retryCount < 6) {
			loaded = false;
			LogApi.i("XSContactLoader",
					"New Friends -> summaries is empty ");
		} else {
			if (summaries == null) {
				summaries = new ArrayList();
			}
			this.summaries = summaries;
			
			loaded = true;
			cacheSummaries(summaries);
			summaryIndex = buildSummaryIndex(summaries);
		}
	}
	
	/**
	 * update phone contacts in seperate thread
	 */
	protected void loadMobileContacts() {
		try {
			executor.submit(new ContactReloadTask(this));
		} catch (RejectedExecutionException e) {
			LogApi.d("XSContactLoader", "load mobile thread rejected");
		}
	}
	
	/**
	 * load favorite contacts in seperate thread
	 */
	final void submitFavouritesTask() {
		try {
			executor.submit(new LoadFavouritesTask(this));
		} catch (RejectedExecutionException e) {
			LogApi.d("XSContactLoader",
					"loadFavourites thread rejected");
		}
	}

	final void submitGroupTask() {
		try {
			executor.submit(new LoadGroupTask(this));
		} catch (RejectedExecutionException e) {
			LogApi.d("XSContactLoader",
					"loadGroupContacts thread rejected");
		}
	}

	private void submitLoadAllTask() {
		LogApi.e("submitLoadAllThread", " start query contacts data ; ");
		try {
			executor.submit(new LoadAllTask(this));
		} catch (RejectedExecutionException e) {
			LogApi.d("XSContactLoader",
					"loadAll thread rejected");
		}
	}

	protected HashMap getSortIndexMap() {
		return sortIndex;
	}
	/**
	 * Builds the first letter index of the given items.
	 * 
	 * @param sourceList
	 * @return
	 */
	protected HashMap indexItems(List sourceList) {
		// Unlike buildLetterIndex, a null or empty list gives null here; items must be
		// ContactsItemInfo and are keyed by their full pinyin.
		if ((sourceList == null) || (sourceList.size() <= 0)) {
			return null;
		}
		HashMap tmpRet = new HashMap();
		int index = 0;
		for (Iterator iterator = sourceList.iterator(); iterator.hasNext()
				&& sourceList != null; index++) {
			ContactsItemInfo item = (ContactsItemInfo) iterator.next();
			String key = sortLetter(item);
			if (!tmpRet.containsKey(key)) {
				tmpRet.put(key, Integer.valueOf(index));
			}
		}
		return tmpRet;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setFavouriteIds(LinkedList linkedList) {
		this.favouriteIds = linkedList;
	}

	protected List getGroupContacts() {
		return this.groupList;
	}

	public void setSourceList(List contacts) {
		this.sourceList = contacts;
	}

	public LinkedList getFavouriteIds() {
		return favouriteIds;
	}

	/**
	 * Returns the live set, so callers share it and can change it.
	 */
	public HashSet getIdSet() {

		return idSet;
	}

	protected List getPhones2() {
		return phones;
	}

	protected List getFavoritePhones() {
		return favoritePhones;
	}
	
	protected List getContacts() {
		return contactList;
	}
	
	protected List getSummaries() {
		return summaries;
	}

	protected HashMap getSummaryIndex() {
		return summaryIndex;
	}

	protected List getPendingList() {
		return pendingList;
	}

	protected HashMap getNumberIndex() {
		return numberIndex;
	}

	protected boolean hasGroupContact() {
		return groupExists;
	}

	/**
	 * Queues the full reload first and then the group list, so they run in that order on the
	 * worker thread.
	 */
	protected void reloadAll() {
		submitLoadAllTask();
		submitGroupTask();
	}

	public void rebuildNumberIndex() {
		// Every item of sourceList must be a String for the cast in buildLetterIndex.
		sortIndex = buildLetterIndex(sourceList);
	}
	}
