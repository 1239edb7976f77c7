package com.huawei.xs.widget.base.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.Toast;

/**
 * Show toast
 */
public class ToastUtil {
    /**
     * One toast is shared by all calls, so a new message replaces the one showing instead of
     * queueing behind it.
     */
    static Toast toast = null;

    /**
     * Show the toast
     */
    public static void showToast(final Context context, final int resId) {
        // From an activity the toast goes through its UI thread; any other context shows it here.
        if (context instanceof Activity) {
            showToastOnUiThread((Activity) context, context.getString(resId));
        } else {
            showToastDirect(context, resId);
        }
    }

    public static void showToastOnUiThread(final Activity activity, final String message) {
        // The toast is built from the Application, so the static toast keeps no reference to a
        // finished activity.
        final Application application = activity.getApplication();
        activity.runOnUiThread(new ToastRunnable(application, message));
    }

    /**
     * Show the toast, can not be called outside the UI thread
     */
    public static void showToastDirect(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToastDirect(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
