/*
 * Shows a message through the single Toast held in ToastUtil, creating it with the application
 * context on first run and reusing it afterwards.
 */
package com.huawei.xs.widget.base.util;

import android.app.Application;
import android.widget.Toast;

class ToastRunnable implements Runnable {
    private final Application application;
    private final String message;

    ToastRunnable(Application application, String message) {
        this.application = application;
        this.message = message;
    }

    @Override
    public void run() {
        if (ToastUtil.toast == null) {
            ToastUtil.toast = Toast.makeText(application, message, Toast.LENGTH_SHORT);
        }
        // Needed when the toast is reused, so the previous message is replaced.
        ToastUtil.toast.setText(message);
        ToastUtil.toast.show();
    }
}
