/*
 * Turns a tap on a new-friend row's add button into an AddContactTask for that row's number. The
 * contact's display name and sort letter both come from the alias that ContactsCache holds for the
 * number. The row holder is passed on so the task can update the row when the save ends.
 */
package com.huawei.rcs.modules.contacts.db.local;

import android.view.View;

import com.huawei.xs.widget.base.service.ContactsCache;
import com.huawei.xs.widget.base.service.ContactsItemInfo;

class AddFriendClickListener implements View.OnClickListener {

	final ADA_ContactsNewFriends friends;
	
	private final String number;
	private final NewFriendViewHolder holder;
	
	AddFriendClickListener(ADA_ContactsNewFriends ada, String num, NewFriendViewHolder viewHolder) {
		friends = ada;
		number = num;
		holder = viewHolder;
	}
	
	@Override
	public void onClick(View v) {
		String nameFromLocal = ContactsCache.getInstance().getAlias(number);
		ContactsItemInfo info = new ContactsItemInfo();
		info.setPhones(number);
		info.setDisplayName(nameFromLocal); 
		info.setSortLetter(nameFromLocal);
		
		
		// A new task is built on every click because an AsyncTask instance can be executed only
		// once.
		AddContactTask addContactTask = new AddContactTask(friends, info, holder);
		addContactTask.execute();
	}

}
