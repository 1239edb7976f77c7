package com.huawei.rcs.modules.contacts.biz;

import android.os.AsyncTask;

import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.contacts.db.ContactUtils;
import com.huawei.xs.widget.contacts.db.ContactsDbManager;
import com.huawei.xs.widget.contacts.service.ContactServiceFacade;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName BindTask
 * @Description Inserts a contact into the DB in the background.
 */
public class BindTask extends AsyncTask {

    /**
     * Variable util.
     */
    final DBContactUtil util;

    private final ContactsItemInfo item;

    /**
     * Constructor of BindTask
     *
     * @param utility
     * @param contact
     */
    public BindTask(DBContactUtil utility, ContactsItemInfo contact) {
        this.util = utility;
        this.item = contact;
    }

    // This method will be called in a worker thread by the framework
    // Returns null when a contact with phones already exists for this number
    protected Long bindInBackground(Void... params) {
        // Null means a contact with non-blank phones already exists and nothing was inserted.
        // Otherwise this holds the insert id, which is -1 or less on failure.
        Long result = null;

        // check existence
        final ContactsItemInfo contactExist = ContactsDbManager
            .findContact(item.getPhones());

        // Inserts when nothing matches the number or the match has blank phones.
        if (null == contactExist
            || ContactUtils.isBlank(contactExist.getPhones())) {
            // insert contact row into DB
            // get the new contact data id
            long id = ContactsDbManager.insertContact(util.context, item);
            if (id > -1) {
                // The new id is set before addContact and the cache puts, so those see the stored
                // id.
                item.setContactId(id);

                ContactsDbManager.addContact(item);

                // Pinyin of every favourite's display name becomes the source list for the index
                // rebuild below.
                List<String> letters = new ArrayList<String>();
                for (ContactsItemInfo info : (List<ContactsItemInfo>) ContactServiceFacade.getInstance()
                        .getFavouriteList()) {
                    letters.add(ContactUtils.getPinyin(info.getDisplayName()));
                }
                // put into caches
                final ContactsCache cache = ContactsCache.getInstance();
                cache.putAlias(item.getPhones(),
                    item.getDisplayName());
                cache.putInfo(item);

                ContactServiceFacade.getInstance().setSourceList(
                    letters);
                // rebuild the index
                ContactServiceFacade.getInstance().rebuildIndex();
            }
            result = Long.valueOf(id);
        }

        return result;
    }

    /**
     * Method notifyResult
     *
     * @param result
     *            void
     */
    protected void notifyResult(Long result) {
        final String tag = "TVRCS_UI";
        // Null only for an existing contact, and buddyCallback is not told in that case.
        if (null == result) {
            LogApi.e(tag, "result is null");
        } else {
            long id = result.longValue();
            // refresh contacts from DB
            if (id > -1) {
                DBContactUtil.storePortrait(util,item.getPhones());
                util.queryContacts();
            }
            // call back
            if (null != util.buddyCallback) {
                util.buddyCallback.onResult(item, id);
            }
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        // params must be a Void[], e.g. execute(new Void[0]). Plain execute() passes an Object[]
        // and this cast throws.
        return bindInBackground((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        notifyResult((Long) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (null != util.buddyCallback) {
            util.buddyCallback.onStart();
        }
    }
}
