/*
 * Keeps each user's data as a UTF-8 file named after the user, in a userdata folder under the
 * app's files directory. Both operations do their file work on the caller's thread, then send the
 * outcome through result as a local broadcast before returning 0. The singleton keeps the
 * application context for the files directory and the broadcasts.
 */
package com.huawei.rcs.contact;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.rcs.log.LogApi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The user's data kept for the user on the server (the operator's server can't be had, so it is
 * kept in a file on the device, one per user). A call returns 0 once the request is made, 1 for
 * no user; its outcome comes as EVENT_USERDATA_OPER_RESULT with the caller's cookie
 * (CONTACT_OPERATE_TYPE 0 upload, 1 fetch; operate_statcode 0, 404 nothing kept, 500 file error).
 */
public class CapabilityApi {
    private static final String TAG = "Contact_CapabilityApi";
    private static CapabilityApi instance;
    private final Context context;

    private CapabilityApi(Context context) {
        // The application context outlives any activity that is passed in, so the singleton does
        // not keep a screen alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that two first calls create only one instance; the context passed in any
     * later call is ignored.
     */
    public static synchronized CapabilityApi getInstance(Context context) {
        if (instance == null) {
            instance = new CapabilityApi(context);
        }
        return instance;
    }

    private File file(String user) {
        // Every character other than a digit, a letter or + becomes _, so "sip:+86 1@x" maps to
        // "sip_+86_1_x.xml".
        return new File(new File(this.context.getFilesDir(), "userdata"), user.replaceAll("[^0-9A-Za-z+]", "_") + ".xml");
    }

    public int uploadUserData(long cookie, String user, String data) {
        if (user == null) {
            return 1;
        }
        long statCode = 0;
        File file = file(user);
        // Creates the userdata folder on first use; its result is not checked, and a failure shows
        // up as the IOException below.
        file.getParentFile().mkdirs();
        // This replaces any earlier data for the user, and try-with-resources closes the stream
        // even when the write fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogApi.e(TAG, "uploadUserData: " + e.getMessage());
            statCode = 500;
        }
        // An upload reports type 0 with status 0 or 500 and no data.
        result(cookie, 0, statCode, null);
        return 0;
    }

    public int getUserDataFromServer(long cookie, String user) {
        if (user == null) {
            return 1;
        }
        File file = file(user);
        if (!file.exists()) {
            result(cookie, 1, 404, null);
            return 0;
        }
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[4096];
            // Reads 4 KB at a time until read returns -1 at the end of the file; a 10,000-byte
            // file takes three reads of 4096, 4096 and 1808 bytes.
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                data.write(buffer, 0, n);
            }
            result(cookie, 1, 0, data.toString("UTF-8"));
        } catch (IOException e) {
            LogApi.e(TAG, "getUserDataFromServer: " + e.getMessage());
            result(cookie, 1, 500, null);
        }
        return 0;
    }

    private void result(long cookie, long type, long statCode, String data) {
        Intent intent = new Intent("com.huawei.rcs.contact.EVENT_USERDATA_OPER_RESULT");
        intent.putExtra("PARA_COOKIE", cookie);
        intent.putExtra("CONTACT_OPERATE_TYPE", type);
        intent.putExtra("operate_statcode", statCode);
        intent.putExtra("PARAM_USERDATA", data);
        // The intent goes only to receivers registered with LocalBroadcastManager inside this
        // app's process.
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }
}
