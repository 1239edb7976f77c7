package com.huawei.xs.widget.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * AppPreferences2 manager class. The store's members are declared here and AppPreferences2 holds them.
 */
public abstract class AppPreferences {

    private static HashMap instances = new HashMap();

    /**
     * Get AppPreferences2
     */
    @SuppressLint("CommitPrefEdits")
    public static AppPreferences2 getPreferences(Context context, String tag) {
        SharedPreferences spf;
        // One AppPreferences2 is cached per tag for the life of the process, so all callers with
        // the same tag share one editor.
        if (instances.get(tag) != null) {
            return (AppPreferences2) instances.get(tag);
        } else {
            // Only the first caller's context is used for a tag; contexts passed later are
            // ignored.
            spf = context.getSharedPreferences(tag, Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = spf.edit();
            instances.put(tag, new AppPreferences2(spf, ed));
            return (AppPreferences2) instances.get(tag);
        }
    }

    public abstract void remove(String key);

    public abstract void putInt(String key, int value);

    public abstract void putLong(String key, Long value);

    public abstract void putString(String key, String value);

    public abstract void putBoolean(String key, boolean value);

    public abstract int getInt(String key, int defValue);

    public abstract long getLong(String key, Long defValue);

    public abstract String getString(String key, String defValue);

    public abstract boolean getBoolean(String key, boolean defValue);

    public abstract SharedPreferences getPreferences();
}
