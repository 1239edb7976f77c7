/*
 * Starts the worker steps of a data sync and holds what those steps share: the context, the intent
 * handler that receives their failed start results, the NAB entries for the contact insert, and a
 * static cookie. startPreSync queues a sync's first step and startPostSync its second, both on
 * TaskExecutor, with 0 meaning backup and 1 meaning restore. buildNabInfoList turns the favourite
 * contacts into NAB entries for the two NAB steps.
 */
package com.huawei.rcs.modules.more.util;

import android.content.Context;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.nab.Nabinfo;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.base.util.TaskExecutor;
import com.huawei.xs.widget.contacts.service.ContactServiceFacade;

import java.util.ArrayList;
import java.util.List;

public class DataSyncController {
    /**
     * Tag sent with each user data request. The manager drops results whose tag differs from the
     * current value, so only the latest request counts.
     */
    private static long cookie = 0;
    final Context context;
    final IntentHandler intentHandler;
    private final List nabInfos = new ArrayList();

    protected DataSyncController(Context context, IntentHandler intentHandler) {
        this.context = context;
        this.intentHandler = intentHandler;
    }

    public static long getCookie() {
        return cookie;
    }

    /**
     * Stores lastCookie + 1. Callers pass getCookie(), so each call raises the value by one, for
     * example from 0 to 1.
     */
    public static synchronized void setCookie(long lastCookie) {
        synchronized (DataSyncController.class) {
            cookie = 1 + lastCookie;
        }
    }

    /**
     * Each favourite becomes one Nabinfo of display name and phones; with no favourites the list
     * is empty.
     */
    final List buildNabInfoList() {
        List list = new ArrayList();
        if (ContactServiceFacade.getInstance().getFavouriteList().size() > 0) {
            for (ContactsItemInfo contactsItemInfo : (List<ContactsItemInfo>) ContactServiceFacade.getInstance().getFavouriteList()) {
                list.add(new Nabinfo(contactsItemInfo.getDisplayName(), contactsItemInfo.getPhones()));
            }
        }
        LogApi.d("DataSyncDataCtrler", "DataSync-> getContactsInfo: nabInfoList.size=" + list.size());
        return list;
    }

    /**
     * First step: 0 (backup) uploads user data, 1 (restore) restores NAB contacts. Any other value
     * queues nothing.
     */
    protected void startPreSync(int operation) {
        switch (operation) {
            case 0:
                TaskExecutor.getInstance().submitTask(new UploadUserDataRunnable(this));
                return;
            case 1:
                TaskExecutor.getInstance().submitTask(new RestoreNabRunnable(this));
                return;
            default:
                return;
        }
    }

    /**
     * The contents are replaced in place, so a ContactInsertTask already holding this list sees
     * the change.
     */
    protected void setNabInfos(List list) {
        this.nabInfos.clear();
        this.nabInfos.addAll(list);
    }

    protected void startContactInsert() {
        // AsyncTask.execute is meant to be called from the main thread.
        new ContactInsertTask(this, this.nabInfos).execute(new Void[0]);
    }

    /**
     * Second step: 0 backs up NAB contacts, 1 fetches user data. Any other value queues nothing.
     */
    protected void startPostSync(int operation) {
        switch (operation) {
            case 0:
                TaskExecutor.getInstance().submitTask(new BackupNabRunnable(this));
                return;
            case 1:
                TaskExecutor.getInstance().submitTask(new FetchUserDataRunnable(this));
                return;
            default:
                return;
        }
    }
}
