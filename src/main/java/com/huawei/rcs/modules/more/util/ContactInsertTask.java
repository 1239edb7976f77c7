/*
 * Adds restored NAB contacts to the local contact store off the UI thread, then updates the
 * in-memory caches and search index on the UI thread. doInBackground turns each restored entry
 * into one candidate contact per number and keeps only numbers that have no stored contact with
 * phones. It inserts all candidates in one batch. onPostExecute registers whatever insertContacts
 * returns with ContactsDbManager and ContactsCache, then rebuilds ContactServiceFacade's index
 * from the pinyin of every favourite's name.
 */
package com.huawei.rcs.modules.more.util;

import android.os.AsyncTask;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.nab.Nabinfo;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.contacts.db.ContactUtils;
import com.huawei.xs.widget.contacts.db.ContactsDbManager;
import com.huawei.xs.widget.contacts.service.ContactServiceFacade;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ContactInsertTask extends AsyncTask<Void, Void, List> {
    final DataSyncController controller;
    /**
     * This is the controller's own list, not a copy, and it is read during doInBackground.
     */
    private final List nabInfos;

    public ContactInsertTask(DataSyncController dataSyncController, List nabInfos) {
        this.controller = dataSyncController;
        this.nabInfos = nabInfos;
    }

    @Override // android.os.AsyncTask
    protected List doInBackground(Void... params) {
        LogApi.d("DataSyncDataCtrler", "DataSync-> ContactInsertTask,doInBackground start contacts.size=" + this.nabInfos.size());
        // Collects new contacts only; nothing is written to the store until the single
        // insertContacts call after the loop.
        List list = new ArrayList();
        for (Nabinfo nabinfo : (List<Nabinfo>) this.nabInfos) {
            // A mobile field can hold several numbers joined by "&&". For example, with "111&&222"
            // where 111 already has a contact, only 222 is queued, under the entry's name.
            // getMobile must not be null; the manager's deduplication drops entries with empty
            // numbers before they reach here.
            for (String numberStr : nabinfo.getMobile().split("&&")) {
                ContactsItemInfo contactsItemInfo = ContactsDbManager.findContact(numberStr);
                // A found contact whose phones are blank counts as absent, so a new contact with
                // this number is created.
                if (contactsItemInfo == null || ContactUtils.isBlank(contactsItemInfo.getPhones())) {
                    ContactsItemInfo contactsItemInfo2 = new ContactsItemInfo();
                    contactsItemInfo2.setDisplayName(nabinfo.getName());
                    contactsItemInfo2.setPhones(numberStr);
                    list.add(contactsItemInfo2);
                } else {
                    LogApi.d("DataSyncDataCtrler", "DataSync-> ContactInsertTask,doInBackground " + numberStr + " is exist");
                }
            }
        }
        return ContactsDbManager.insertContacts(this.controller.context, list);
    }

    @Override // android.os.AsyncTask
    protected void onPostExecute(List contactsItemInfos) {
        // When insertContacts returns null, the task only logs an error, and caches and index stay
        // as they were.
        if (contactsItemInfos != null) {
            LogApi.d("DataSyncDataCtrler", "DataSync-> ContactInsertTask, onPostExecute, insert counts=" + contactsItemInfos.size());
            Iterator it = contactsItemInfos.iterator();
            while (it.hasNext()) {
                ContactsItemInfo contactsItemInfo = (ContactsItemInfo) it.next();
                // Each inserted contact goes into the DB manager's list and both ContactsCache
                // maps, so lookups by number and by alias see it at once.
                ContactsDbManager.addContact(contactsItemInfo);
                ContactsCache contactsCache = ContactsCache.getInstance();
                contactsCache.putAlias(contactsItemInfo.getPhones(), contactsItemInfo.getDisplayName());
                contactsCache.putInfo(contactsItemInfo);
            }
            // The index source is rebuilt from every favourite's name, not only the contacts
            // inserted above.
            List list = new ArrayList();
            Iterator it2 = ContactServiceFacade.getInstance().getFavouriteList().iterator();
            while (it2.hasNext()) {
                list.add(ContactUtils.getPinyin(((ContactsItemInfo) it2.next()).getDisplayName()));
            }
            ContactServiceFacade.getInstance().setSourceList(list);
            ContactServiceFacade.getInstance().rebuildIndex();
            return;
        }
        LogApi.e("DataSyncDataCtrler", "result is null");
    }

    @Override // android.os.AsyncTask
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
