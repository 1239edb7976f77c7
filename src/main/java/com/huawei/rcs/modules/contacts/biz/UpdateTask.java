package com.huawei.rcs.modules.contacts.biz;

import android.os.AsyncTask;

import com.huawei.xs.widget.base.service.ContactsCache;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.contacts.db.ContactUtils;
import com.huawei.xs.widget.contacts.db.ContactsDbManager;
import com.huawei.xs.widget.contacts.service.ContactServiceFacade;

import java.util.ArrayList;
import java.util.List;

public class UpdateTask extends AsyncTask {

    final DBContactUtil util;

    private final ContactsItemInfo item;

    /**
     * Number the contact was previously cached under. Its alias and info are dropped before the
     * item is re-added.
     */
    private final String number;

    /**
     * @Description: Constructor of UpdateTask
     * @param outer
     * @param contact
     * @param number
     */
    public UpdateTask(DBContactUtil outer, ContactsItemInfo contact,
            String number) {
        this.util = outer;
        this.item = contact;
        this.number = number;
    }

    // This method will be called in a worker thread by the framework
    protected Boolean updateInBackground(Void... params) {

        Boolean bSuccess = ContactsDbManager
            .updateContact(util.context, this.item);

        // The in-memory refresh, cache and index updates run whether or not the DB update
        // succeeded.
        ContactsDbManager.refreshContact(this.item);
        List<String> letters = new ArrayList<String>();
        for (ContactsItemInfo info : (List<ContactsItemInfo>) ContactServiceFacade.getInstance()
                .getFavouriteList()) {
            letters.add(ContactUtils.getPinyin(info.getDisplayName()));
        }

        // put into caches
        final ContactsCache cache = ContactsCache.getInstance();
        // remove old info
        cache.removeAlias(number);
        // Removal comes before the puts, so when number equals the item's phones the fresh entries
        // survive.
        cache.removeInfo(number);
        // bind the item with this number
        cache.putAlias(this.item.getPhones(),
            this.item.getDisplayName());
        cache.putInfo(this.item);

        ContactServiceFacade.getInstance().setSourceList(letters);
        // rebuild the index
        ContactServiceFacade.getInstance().rebuildIndex();

        return bSuccess;
    }

    /**
     * Method notifyUpdated
     *
     * @param result
     *            void
     */
    // This method will be called in the UI thread after doInBackground is done
    protected void notifyUpdated(Boolean result) {
        if (result.booleanValue()) {
            // Portrait is stored only on success. The list refresh and callback always run.
            DBContactUtil.storePortrait(UpdateTask.this.util,item.getPhones());
        }
        // refresh the contacts list
        util.queryContacts();
        // call back to parent
        if (null != util.portraitCallback) {
            util.portraitCallback.onDone(result.booleanValue() ? UpdateTask.this.item : null);
        }
    }

    protected Object doInBackground(Object... params) {
        // params must be a Void[], e.g. execute(new Void[0]). Plain execute() passes an Object[]
        // and this cast throws.
        return updateInBackground((Void[]) params);
    }

    protected void onPostExecute(Object result) {
        notifyUpdated((Boolean) result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        if (null != util.portraitCallback) {
            util.portraitCallback.onBegin();
        }
    }
}
