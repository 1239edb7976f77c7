/*
 * Saves one contact from the new-friends list on a background thread, then updates the app's
 * in-memory contact state and the row that started the save. onPreExecute shows a saving tip,
 * doInBackground inserts the contact through ContactsDbManager, and onPostExecute hands the
 * returned id to handleResult. A non-negative id means success: the contact takes the id and is
 * added to the caches, the favourites' pinyin is rebuilt into the facade's source list and index,
 * and the row swaps its add button for the added label.
 */
package com.huawei.rcs.modules.contacts.db.local;

import android.os.AsyncTask;
import android.view.View;

import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.contacts.db.ContactUtils;
import com.huawei.xs.widget.contacts.db.ContactsDbManager;
import com.huawei.xs.widget.contacts.service.ContactServiceFacade;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance holds one contact and one row holder, and an AsyncTask can only run once, so each
 * save needs a new task.
 */
class AddContactTask extends AsyncTask<Void, Void, Long> {

	final ADA_ContactsNewFriends friends;
	
	private final ContactsItemInfo info;
	private final NewFriendViewHolder holder;
	
	public AddContactTask(ADA_ContactsNewFriends ada, ContactsItemInfo info, NewFriendViewHolder vh) {
		friends = ada;
		this.info = info;
		this.holder = vh;
	}
	
	/**
	 * Called from doInBackground on the worker thread, so it touches no views.
	 */
	protected Long insertContact(Void... arg0) {
		return ContactsDbManager.insertContact(friends.context, info);
	}
	
	protected void handleResult(Long id) {
		// A null or negative id leaves the row unchanged, so the add button stays visible for
		// another try.
		if (id == null) {
			LogApi.e("TVRCS_UI", "result is null");
			return;
		} else if (id > -1) {
			
			// The id is set first so that addContact and the cache calls below all see the stored
			// contact's id.
			info.setContactId(id);
			
			ContactsDbManager.addContact(info);
			
			ContactServiceFacade contactServiceFacade = ContactServiceFacade.getInstance();
			List<ContactsItemInfo> favorites = 
					contactServiceFacade.getFavouriteList();
			// Gets one pinyin entry per favourite, in favourites order; an empty favourites list
			// gives an empty source list.
			List<String> sourceList = new ArrayList<String>();
			for (ContactsItemInfo cii : favorites) {
				String sortLetter = ContactUtils.getPinyin(cii.getDisplayName());
				sourceList.add(sortLetter);
			}
			
			ContactsCache contactsCache = ContactsCache.getInstance();
			contactsCache.putAlias(info.getPhones(), info.getDisplayName());
			contactsCache.putInfo(info);
			
			// setSourceList must come before rebuildIndex so that the rebuilt index uses the new
			// list.
			contactServiceFacade.setSourceList(sourceList);
			contactServiceFacade.rebuildIndex();
			
			friends.tipsBarController.showSuccessedTipBar(
					R.string.str_contact_added);
			
			holder.addedText.setVisibility(View.VISIBLE);
			holder.addButton.setVisibility(View.GONE);
		} else {
			friends.tipsBarController.showErrorTipsBar(
					R.string.str_contact_save_failed);
		}
	}

	@Override
	protected Long doInBackground(Void... arg0) {
		return insertContact(arg0);
	}

	@Override
	protected void onPostExecute(Long result) {
		handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		friends.tipsBarController.showTipsProgress(
				R.string.str_contact_saving);
		super.onPreExecute();
	}

	
	
}
