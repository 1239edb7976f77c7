/*
 * Wraps one named private SharedPreferences file and its editor behind typed getters and setters,
 * and hands out one shared wrapper per file name from a static cache. getPreferences(context, tag)
 * opens the file and its editor on first use. Later calls with the same tag return the cached
 * wrapper and ignore the context passed in. Each put or remove commits at once, so writes are
 * synchronous and every holder of that wrapper sees them.
 */
package com.huawei.xs.widget.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * SharedPreferences manager class
 */
public class AppPreferences {

    /**
     * Keyed by tag, with AppPreferences instances as values; only getPreferences fills it, and
     * nothing in this class removes entries.
     */
    private static HashMap instances = new HashMap();

    /**
     * Get AppPreferences
     */
    @SuppressLint("CommitPrefEdits")
    public static AppPreferences getPreferences(Context context, String tag) {
        SharedPreferences spf;
        // One AppPreferences is cached per tag for the life of the process, so all callers with
        // the same tag share one editor.
        if (instances.get(tag) != null) {
            return (AppPreferences) instances.get(tag);
        } else {
            spf = context.getSharedPreferences(tag, Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = spf.edit();
            instances.put(tag, new AppPreferences(spf, ed));
            return (AppPreferences) instances.get(tag);
        }
    }

    private final SharedPreferences preferences;

    private final SharedPreferences.Editor editor;

    private List items;

    public AppPreferences(SharedPreferences spf, SharedPreferences.Editor ed) {
        preferences = spf;
        editor = ed;
        items = new ArrayList();
    }

    public void remove(String key) {
        if (editor != null) {
            editor.remove(key);
            // commit() writes before returning, so a later get on the same file no longer finds
            // the removed key.
            editor.commit();
        }
    }

    public void putInt(String key, int value) {
        if (editor != null) {
            editor.putInt(key, value);
            editor.commit();
        }
    }

    public void putLong(String key, Long value) {
        if (editor != null) {
            editor.putLong(key, value);
            editor.commit();
        }
    }

    public void putString(String key, String value) {
        if (editor != null) {
            editor.putString(key, value);
            editor.commit();
        }
    }

    public void putBoolean(String key, boolean value) {
        if (editor != null) {
            editor.putBoolean(key, value);
            editor.commit();
        }
    }

    /**
     * Each getter returns defValue both when the key is absent and when the wrapper was built with
     * null preferences, so callers need not check the wrapper's state first.
     */
    public int getInt(String key, int defValue) {
        if (preferences != null) {
            return preferences.getInt(key, defValue);
        }
        return defValue;
    }

    public long getLong(String key, Long defValue) {
        if (preferences != null) {
            return preferences.getLong(key, defValue);
        }
        return defValue;
    }

    public String getString(String key, String defValue) {
        if (preferences != null) {
            return preferences.getString(key, defValue);
        }
        return defValue;
    }

    public boolean getBoolean(String key, boolean defValue) {
        if (preferences != null) {
            return preferences.getBoolean(key, defValue);
        }
        return defValue;
    }

    /**
     * Gives direct access to the underlying object for uses the typed getters and setters here do
     * not cover.
     */
    public SharedPreferences getPreferences() {
        return preferences;
    }
}
