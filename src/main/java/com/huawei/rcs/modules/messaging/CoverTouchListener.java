package com.huawei.rcs.modules.messaging;

import android.view.MotionEvent;
import android.view.View;

import com.huawei.xs.widget.base.util.KeyboardUtil;

/**
 * A touch on the cover over the list puts the keyboard away and lifts the cover.
 */
class CoverTouchListener implements View.OnTouchListener {
    private final FRA_MessagingMain fragment;

    CoverTouchListener(FRA_MessagingMain fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        KeyboardUtil.hideSoftInput(v);
        v.setVisibility(View.GONE);
        return true;
    }
}
