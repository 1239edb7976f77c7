/*
 * Keeps the current user's signature and nick name in shared preferences under keys
 * "<user>.<item>", and the photo as a PNG file named after the user, then reports each update
 * through local broadcasts. The string overload of updateItem writes the preference and always
 * reports status 0; the bitmap overload writes the file and reports status 1 with the exception
 * message if writing throws. Keys and file are built from LoginApi's current user at every call,
 * so what one login stored is not read under another.
 */
package com.huawei.rcs.contact;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The user's own info as published to the presence server: item 0 the signature, 1 the nick name,
 * 5 the photo. Kept on the device for the account logged in; each update is answered with
 * UPDATE_MYINFO_RESULT (operate_statcode 0 on success, PARAM_MYINFO_TYPE the item) and, on
 * success, MYINFO_CHANGED.
 */
public class MyInfo {
    private static final String TAG = "Contact_MyInfo";

    /**
     * A null user name becomes "", so keys and the file name can still be built.
     */
    private static String user() {
        String user = LoginApi.getCurUserName();
        return user == null ? "" : user;
    }

    private static SharedPreferences prefs() {
        return ContactApi.context().getSharedPreferences("rcs_myinfo", Context.MODE_PRIVATE);
    }

    private static File photoFile(Context context) {
        // Every character but digits, letters and '+' becomes '_', so "sip:+861@x" gives
        // "sip_+861_x.png", one file name with no path separators.
        return new File(new File(context.getFilesDir(), "myinfo"), user().replaceAll("[^0-9A-Za-z+]", "_") + ".png");
    }

    public PresAllInfo getMyPresence() {
        PresAllInfo presence = new PresAllInfo();
        presence.only_number = user();
        presence.strSelfNote = prefs().getString(user() + ".0", "");
        presence.strNickName = prefs().getString(user() + ".1", "");
        return presence;
    }

    public Bitmap getPhoto(Context context) {
        File file = photoFile(context);
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    public void updateItem(Context context, long item, String value) {
        // commit writes synchronously, so the value is stored before the result is broadcast; any
        // item number makes a key, but getMyPresence reads back only items 0 and 1.
        prefs().edit().putString(user() + "." + item, value).commit();
        published(context, item, 0, null);
    }

    public void updateItem(Context context, long item, Bitmap photo) {
        File file = photoFile(context);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            published(context, item, 0, null);
        } catch (IOException e) {
            LogApi.e(TAG, "updateItem photo: " + e.getMessage());
            published(context, item, 1, e.getMessage());
        }
    }

    private static void published(Context context, long item, long statCode, String error) {
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(context);
        Intent result = new Intent("com.huawei.rcs.contact.UPDATE_MYINFO_RESULT");
        result.putExtra("operate_statcode", statCode);
        result.putExtra("PARAM_MYINFO_TYPE", item);
        result.putExtra("intent_operation_error_code", error);
        broadcasts.sendBroadcast(result);
        // MYINFO_CHANGED follows only a status of 0, so its listeners see successful updates
        // alone.
        if (statCode == 0) {
            broadcasts.sendBroadcast(new Intent("com.huawei.rcs.capability.MYINFO_CHANGED"));
        }
    }
}
