/*
 * Turns the title bar's left button into a back event for the register flow. The event carries the
 * fragment's tag, so the activity can tell which step was left; without a listener the press is
 * dropped.
 */
package com.huawei.rcs.modules.login;

import android.view.View;

import com.huawei.xs.component.base.widegt.TitlebarActionListener;

/**
 * Only the left title button acts: it reports back to the fragment's listener.
 */
class RegisterTitleBarListener implements TitlebarActionListener {
    final FRA_RegisterBase fragment;

    RegisterTitleBarListener(FRA_RegisterBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLeftClick(View view) {
        if (fragment.fragmentListener != null) {
            fragment.fragmentListener.onFragmentBack(fragment.getTag());
        }
    }

    @Override
    public void onTitleClick(View view) {
    }

    @Override
    public void onRightClick(View view) {
    }
}
