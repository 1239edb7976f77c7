/*
 * Touch listener for ACT_LoginSelectCountryCode that hides the search bar keyboard on every touch
 * and returns true, so the touch counts as consumed.
 */
package com.huawei.rcs.modules.login;

import android.view.MotionEvent;
import android.view.View;

class HideInputTouchListener implements View.OnTouchListener {
    final ACT_LoginSelectCountryCode selectCountryCode;

    HideInputTouchListener(ACT_LoginSelectCountryCode selectCountryCode) {
        this.selectCountryCode = selectCountryCode;
    }

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
    {
    	selectCountryCode.searchBar.hideKeyboard();
        return true;
    }
}
