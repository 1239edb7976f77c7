/*
 * Sends every touch on the country list to the activity's gesture detector, so a swipe can close
 * the screen. When the list itself is touched while the search bar is visible, it also hides the
 * soft keyboard.
 */
package com.huawei.rcs.modules.login;

import android.view.MotionEvent;
import android.view.View;

import com.huawei.xs.widget.base.util.KeyboardUtil;

class CountryListTouchListener implements View.OnTouchListener {
    final ACT_LoginSelectCountryCode activity;

    CountryListTouchListener(ACT_LoginSelectCountryCode code) {
        activity = code;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.gestureDetector.onTouchEvent(event);
        if (activity.countryCodeList == v
                && activity.searchBar.getVisibility() == View.VISIBLE) {
            KeyboardUtil.hideSoftKeyboard(activity);
        }
        // Returning false leaves the event unconsumed, so the list still scrolls and handles taps
        // itself.
        return false;
    }
}
