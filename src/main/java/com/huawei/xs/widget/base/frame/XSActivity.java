/*
 * Hands out request codes and routes each activity result back to a listener.
 * registerOnActivityResult maps a new code to a key and maps the key to a listener, and
 * onActivityResult follows that chain from code to key to listener. Both maps exist from onCreate
 * until onDestroy clears them.
 */
package com.huawei.xs.widget.base.frame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.util.HashMap;

public abstract class XSActivity extends FragmentActivity {
    private HashMap mRequestCodeMap;

    private HashMap mOnActivityResultList;

    public Activity mContext;

    private int mRequestCode = 10000;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String key = (String) mRequestCodeMap.get(requestCode);
        if (key != null) {
            ActivityResultListener listener = (ActivityResultListener) mOnActivityResultList
                    .get(key);
            if (listener != null) {
                listener.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mRequestCodeMap = new HashMap();
        mOnActivityResultList = new HashMap();
    }

    @Override
    protected void onDestroy() {
        mRequestCodeMap.clear();
        mOnActivityResultList.clear();
        super.onDestroy();
    }

    /**
     * Must run after onCreate, which creates the maps. The first code returned is 10001, and each
     * later call adds one. Reusing a key replaces its listener, so older codes for that key reach
     * the new listener.
     */
    public int registerOnActivityResult(String activityKey, ActivityResultListener listener) {
        mRequestCode++;
        mRequestCodeMap.put(mRequestCode, activityKey);
        mOnActivityResultList.put(activityKey, listener);
        return mRequestCode;
    }
}
