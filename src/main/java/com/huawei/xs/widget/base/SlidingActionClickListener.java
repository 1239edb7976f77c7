/*
 * Click handler for the action button shown during a left swipe. It reports the list's current
 * position to the list's action listener when one is set, then always hides the action.
 */
package com.huawei.xs.widget.base;

import android.view.View;

/* handle user click on action button during left swipe. */
class SlidingActionClickListener implements View.OnClickListener {
    final XSWLeftSlidingActionListView listView;

    SlidingActionClickListener(XSWLeftSlidingActionListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View view) {
        if (listView.actionListener != null) {
            listView.actionListener.onQuickActionClick(listView.currentPosition);
        }
        listView.hideAction();
    }
}
