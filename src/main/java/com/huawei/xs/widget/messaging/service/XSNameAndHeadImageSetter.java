/*
 * Names are resolved through the static getContactName, which the conversation loader also calls.
 * setContactNameAsync shows the number at once and replaces it with the name later, while
 * setContactPhoto works synchronously on the calling thread. After shutdown no more name lookups
 * are queued, and views keep showing the bare number.
 */
package com.huawei.xs.widget.messaging.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.contact.Phone;
import com.huawei.xs.widget.base.util.DefaultPortraitUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Puts a number's contact name and portrait into row views. Names are looked up off the UI thread;
 * a view rebound to another number meanwhile keeps the newer one.
 */
public class XSNameAndHeadImageSetter {

    private final Context context;

    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public XSNameAndHeadImageSetter(Context context) {
        this.context = context;
    }

    /**
     * The contact's name, else the number itself.
     */
    public static String getContactName(String number) {
        Phone phone = ContactApi.getPhone(number);
        if (phone != null && !TextUtils.isEmpty(phone.getDisplayname())) {
            return phone.getDisplayname();
        }
        return number;
    }

    public void setContactNameAsync(final TextView view, final String number) {
        // The tag records which number the view currently shows, for the check made when the
        // lookup returns.
        view.setTag(number);
        view.setText(number);
        // After shutdown the view simply keeps the number it was just given.
        if (executor == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final String name = getContactName(number);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the view was rebound meanwhile, for example a recycled row now tagged
                        // with another number, this older name is dropped.
                        if (number.equals(view.getTag())) {
                            view.setText(name);
                        }
                    }
                });
            }
        });
    }

    public void setContactPhoto(ImageView view, String number) {
        Bitmap portrait = DefaultPortraitUtil.getPortraitByNumber(context, number);
        // Without a portrait the view keeps whatever image it already had.
        if (portrait != null) {
            view.setImageBitmap(portrait);
        }
    }

    public void shutdown() {
        if (executor != null) {
            // shutdownNow drops queued lookups, but a lookup already running may still post its
            // name.
            executor.shutdownNow();
            executor = null;
        }
    }
}
