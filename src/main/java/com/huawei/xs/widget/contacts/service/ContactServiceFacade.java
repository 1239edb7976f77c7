package com.huawei.xs.widget.contacts.service;

import android.content.Context;

import com.huawei.xs.widget.base.service.ContactsItemInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * Process-wide front for a single ContactLoader. Getters return the loader's own fields, which
 * stay null until the matching load has run.
 */
public class ContactServiceFacade {

	private static ContactServiceFacade instance = null;
	
	/**
	 * Off by default. ContactUtils.isSameNumber reads it to choose between normalized comparison
	 * and comparing the last eight characters.
	 */
	private boolean enabled = false;
	
	private final ContactLoader loader;
	
	private ContactServiceFacade() {
		super();
		loader = new ContactLoader();
	}
	
	/**
	 * Lazy creation is not synchronized, so make the first call from a single thread.
	 */
	public static ContactServiceFacade getInstance() {
		if (instance == null) {
			instance = new ContactServiceFacade();
		}
		return instance;
	}
	
	public List getPhoneList() {
		return loader.getPhones2();
	}
	
	public List getGroupList() {
		return loader.getGroupContacts();
	}

	public HashMap buildIndexMap(List sourceList) {
		// Returns null, not an empty map, for a null or empty list.
		return loader.indexItems(sourceList);
	}

	public void setContext(Context context) {
		loader.setContext(context);
	}

	public void setFavouriteIds(LinkedList favouriteIds) {
		loader.setFavouriteIds(favouriteIds);
	}

	/**
	 * @param enabled the enabled to set
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public List getFavoritePhones() {
		return loader.getFavoritePhones();
	}

	public void setSourceList(List contacts) {
		loader.setSourceList(contacts);
	}

	/**
	 * @return first letter index of the source list
	 */
	public HashMap getSortIndex() {
		return loader.getSortIndexMap();
	}

	public List getContacts() {
		return loader.getContacts();
	}
	
	public List getContactSummaries() {
		return loader.getSummaries();
	}

	/**
	 * @return index map from summaries sort key
	 */
	public HashMap getSummaryIndex() {
		return loader.getSummaryIndex();
	}

	public List<ContactsItemInfo> getFavouriteList() {
		return loader.getFavouriteIds();
	}
	
	public HashSet getIdSet() {
		return loader.getIdSet();
	}

	public List getPhoneList2() {
		return loader.getPendingList();
	}

	public HashMap getPhoneIdIndex() {
		return loader.getNumberIndex();
	}

	/**
	 * @return <code>true</code> if one or more group chats exist
	 */
	public boolean isGroupExisting() {
		return loader.hasGroupContact();
	}
	
	/**
	 * @return the enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}
	
	/**
	 * Schedules reloading of all contacts and of the group contacts.
	 */
	public void reloadAll() {
		loader.reloadAll();
	}
	
	/**
	 * calculate first letter index of the source list
	 */
	public void rebuildIndex() {
		// Set the source list first; its elements must be Strings. The result is stored as the
		// sort index.
		loader.rebuildNumberIndex();
	}
	
	/**
	 * schedule task to reload our copy of contacts
	 */
	public void loadMobile() {
		loader.loadMobileContacts();
	}
}
