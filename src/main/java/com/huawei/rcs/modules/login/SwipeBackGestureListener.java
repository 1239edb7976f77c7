/*
 * Closes the country picker on a rightward swipe. CountryListTouchListener feeds list touches to a
 * GestureDetector using this listener, and onFling is the only callback that acts.
 */
package com.huawei.rcs.modules.login;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SwipeBackGestureListener implements GestureDetector.OnGestureListener {
    final ACT_LoginSelectCountryCode activity;

    SwipeBackGestureListener(ACT_LoginSelectCountryCode code) {
        activity = code;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The finger must move right by more than touchSlop and vertically by less than it. For
        // example, with touchSlop 16, a fling from x 100 to 130 with 5 px of vertical drift
        // finishes the screen. A leftward fling, or one with 20 px of vertical drift, does not.
        if (e2.getX() - e1.getX() > activity.touchSlop && Math.abs(e2.getY() - e1.getY()) < activity.touchSlop) {
            activity.finish();
        }
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }
}
