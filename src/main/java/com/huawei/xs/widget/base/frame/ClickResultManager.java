/*
 * Keeps one ClickResult per class in a single process-wide instance, keyed by the class's simple
 * name. addClickResult stores a callback, and onResult later runs the callback stored for the same
 * class. Classes that share a simple name share one entry, so the later registration replaces the
 * earlier one.
 */
package com.huawei.xs.widget.base.frame;

import android.app.Activity;
import android.content.Intent;

import com.huawei.rcs.log.LogApi;

import java.util.HashMap;

public class ClickResultManager {

    private static ClickResultManager sInstance;

    private final HashMap mClickResults;

    private ClickResultManager() {
        mClickResults = new HashMap();
    }

    public static ClickResultManager getInstance() {
        if (sInstance == null) {
            sInstance = new ClickResultManager();
        }

        return sInstance;
    }

    /**
     * Does nothing when no callback is stored under this class's simple name; a null class is
     * logged and ignored.
     */
    public void onResult(Class clazz, Activity activity, Intent data) {
        if (null == clazz) {
            LogApi.i("ClickResultManager", "onResult -> The clazz is null");
            return;
        }

        if (mClickResults.containsKey(clazz.getSimpleName())) {
            ((ClickResult) mClickResults.get(clazz.getSimpleName())).onResult(activity, data);
        }
    }

    public void addClickResult(Class clazz, ClickResult clickResult) {
        if (null == clazz) {
            LogApi.i("ClickResultManager", "addClickResult -> The clazz is null");
            return;
        }

        mClickResults.put(clazz.getSimpleName(), clickResult);
    }
}
