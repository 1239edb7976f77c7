/*
 * Stores message-waiting values in the app's shared preferences file: the account, which falls
 * back to a sentinel string when unset, and the new and emergent new message counts, which fall
 * back to 0. initMwi must be called first, because every getter and setter reads the static
 * context it stores.
 */
package com.huawei.rcs.modules.call.biz;

import android.content.Context;

import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.base.util.AppPreferences;

public class MwiHelper {
    private static final String MWI_ACCOUNT_KEY = "MWI_ACCOUNT_KEY";
    /**
     * Returned by getMwiAccount when no account has been stored, so callers can tell an unset
     * account from an empty one.
     */
    private static final String MWI_ACCOUNT_VALUE_NULL = "MWI_ACCOUNT_IS_NULL";
    private static final String MWI_NEW_EMERGENT_MSG_COUNT = "MWI_NEW_EMERGENT_MSG_COUNT";
    private static final String MWI_NEW_MSG_COUNT = "MWI_NEW_MSG_COUNT";
    private static final String TAG = "BIZ_Mwi";
    private static Context appContext;

    public static String getMwiAccount() {
        return AppPreferences.getPreferences(appContext, "com.huawei.rcs.common.APP_RCS").getString(MWI_ACCOUNT_KEY, MWI_ACCOUNT_VALUE_NULL);
    }

    public static void setNewEmergentMsgCount(int newMsgCount) {
        AppPreferences.getPreferences(appContext, "com.huawei.rcs.common.APP_RCS").putInt(MWI_NEW_EMERGENT_MSG_COUNT, newMsgCount);
    }

    /**
     * Keeps the context in a static field used by all later calls; calling it again replaces that
     * context.
     */
    public static void initMwi(Context ctx) {
        LogApi.d(TAG, "BIZ_Mwi-----init_Biz_Mwi");
        appContext = ctx;
    }

    public static void setMwiAccount(String mwiAcount) {
        AppPreferences.getPreferences(appContext, "com.huawei.rcs.common.APP_RCS").putString(MWI_ACCOUNT_KEY, mwiAcount);
    }

    public static int getNewEmergentMsgCount() {
        return AppPreferences.getPreferences(appContext, "com.huawei.rcs.common.APP_RCS").getInt(MWI_NEW_EMERGENT_MSG_COUNT, 0);
    }

    public static void setNewMsgCount(int newMsgCount) {
        AppPreferences.getPreferences(appContext, "com.huawei.rcs.common.APP_RCS").putInt(MWI_NEW_MSG_COUNT, newMsgCount);
    }

    public static int getNewMsgCount() {
        return AppPreferences.getPreferences(appContext, "com.huawei.rcs.common.APP_RCS").getInt(MWI_NEW_MSG_COUNT, 0);
    }
}
