package com.huawei.rcs.contact_sync;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.rcs.RCSApplication;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.nab.NABApi;
import com.huawei.rcs.nab.Nabinfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the RCS SDK's contact sync (the operator's address-book server can't be had): a
 * backup (mode 203) writes the entries handed to NABApi to a file on the device for the logged-in
 * user, a restore (mode 201) reads them back into NABApi. The outcome is broadcast locally as
 * EVENT_CONTACTSYNC_OK or EVENT_CONTACTSYNC_FAILED (PARAM_CONTACTSYNC_FAILED_CODE 404 nothing
 * backed up, 500 file error; PARAM_CONTACTSYNC_FAILED_TYPE the mode). invokeSync returns 0 when
 * the sync ran, 1 for another mode, 2 while no one is logged in.
 */
public class ContactSyncApi {

    private static final int MODE_RESTORE = 201;
    private static final int MODE_BACKUP = 203;

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    private static Context context() {
        return application != null ? application : RCSApplication.getInstance();
    }

    public static int invokeSync(int type, int mode) {
        String user = LoginApi.getCurUserName();
        if (mode != MODE_BACKUP && mode != MODE_RESTORE) {
            return 1;
        }
        if (user == null) {
            return 2;
        }
        File file = new File(new File(context().getFilesDir(), "contact_sync"), user.replaceAll("[^0-9A-Za-z+]", "_") + ".nab");
        try {
            if (mode == MODE_BACKUP) {
                write(file, NABApi.uploaded());
            } else if (!file.exists()) {
                fail(404, mode);
                return 0;
            } else {
                NABApi.setSynced(read(file));
            }
        } catch (IOException e) {
            LogApi.e("ContactSyncApi", "sync failed: " + e.getMessage());
            fail(500, mode);
            return 0;
        }
        Intent ok = new Intent("EVENT_CONTACTSYNC_OK");
        ok.putExtra("DATA_SYNC_PARAM_API_INVOKE_RESULT", 0);
        LocalBroadcastManager.getInstance(context()).sendBroadcast(ok);
        return 0;
    }

    public static void terminateSync(int type) {
        LocalBroadcastManager.getInstance(context()).sendBroadcast(new Intent("EVENT_CONTACTSYNC_TERMINATE_OK"));
    }

    private static void fail(int code, int mode) {
        Intent intent = new Intent("EVENT_CONTACTSYNC_FAILED");
        intent.putExtra("PARAM_CONTACTSYNC_FAILED_CODE", code);
        intent.putExtra("PARAM_CONTACTSYNC_FAILED_TYPE", mode);
        LocalBroadcastManager.getInstance(context()).sendBroadcast(intent);
    }

    private static void write(File file, List<Nabinfo> entries) throws IOException {
        file.getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(entries.size());
            for (Nabinfo n : entries) {
                out.writeUTF(n.getName() == null ? "" : n.getName());
                out.writeUTF(n.getMobile() == null ? "" : n.getMobile());
            }
        }
    }

    private static List<Nabinfo> read(File file) throws IOException {
        List<Nabinfo> entries = new ArrayList<Nabinfo>();
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            for (int i = in.readInt(); i > 0; i--) {
                entries.add(new Nabinfo(in.readUTF(), in.readUTF()));
            }
        }
        return entries;
    }
}
