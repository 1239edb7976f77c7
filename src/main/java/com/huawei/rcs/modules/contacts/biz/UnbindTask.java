/*
 * Deletes a contact in the background and then brings the in-memory contact data and the UI up to
 * date. onPreExecute tells util's queryCallback the task has started. doInBackground removes the
 * contact from the DB, the contact store, the favourites and the caches, then rebuilds the index.
 * onPostExecute queries the contacts again and passes the removed item to the callback.
 */
package com.huawei.rcs.modules.contacts.biz;

import android.os.AsyncTask;

import com.huawei.xs.widget.base.service.ContactsCache;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.contacts.db.ContactUtils;
import com.huawei.xs.widget.contacts.db.ContactsDbManager;
import com.huawei.xs.widget.contacts.service.ContactServiceFacade;

import java.util.ArrayList;
import java.util.List;

public class UnbindTask extends AsyncTask {

    final DBContactUtil util;

    private final ContactsItemInfo item;

    public UnbindTask(DBContactUtil outer, ContactsItemInfo contact) {
        this.util = outer;
        this.item = contact;
    }

    // This method will be called in a worker thread by the framework
    protected Void removeInBackground(Void... params) {
        // Both the DB row and the stored contact are addressed by the contact key, narrowed to int
        // for removeContact.
        ContactsDbManager.deleteContact(util.context, item.getContactKey());
        ContactsDbManager.removeContact((int)item.getContactKey());

        // Removing the item before collecting names keeps its name out of the new source list.
        ContactServiceFacade.getInstance().getFavouriteList().remove(item);

        List<String> letters = new ArrayList<String>();
        for (ContactsItemInfo info : (List<ContactsItemInfo>) ContactServiceFacade
                .getInstance().getFavouriteList()) {
            letters.add(ContactUtils.getPinyin(info.getDisplayName()));
        }

        final ContactsCache cache = ContactsCache.getInstance();
        cache.removeAlias(item.getPhones());
        cache.removeInfo(item.getPhones());
        ContactServiceFacade.getInstance().setSourceList(letters);
        // The index is rebuilt only after the updated source list is in place.
        ContactServiceFacade.getInstance().rebuildIndex();
        return null;
    }

    /**
     * Method notifyDone
     * @param result void
     */
    // This method will be called in the UI thread after doInBackground is done
    protected void notifyDone(Void result) {
        // refresh
        util.queryContacts();
        // call back
        if (null != util.queryCallback) {
            util.queryCallback.onComplete(item);
        }
    }

    protected Object doInBackground(Object... params) {
        return removeInBackground((Void[]) params);
    }

    protected void onPostExecute(Object result) {
        notifyDone((Void) result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        if (null != util.queryCallback) {
            util.queryCallback.onStart();
        }
    }
}
