/*
 * Switches the message screen to the system message tab by clicking its icon and setting the pager
 * to page 1.
 */
package com.huawei.rcs.modules.more.custom;

class ShowSystemTabTask implements Runnable {
    final ACT_MoreMessage activity;

    ShowSystemTabTask(ACT_MoreMessage activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.systemTabIcon.callOnClick();
        activity.viewPager.setCurrentItem(1);
    }
}
