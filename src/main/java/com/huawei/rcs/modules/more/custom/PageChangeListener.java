package com.huawei.rcs.modules.more.custom;

import android.support.v4.view.ViewPager;

/**
 * A page reached by swiping selects its tab as a tap on the tab's icon would, and moves the tab
 * strip's indicator.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

    final ACT_MoreMessage activity;

    PageChangeListener(ACT_MoreMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        int tab = position % activity.fragments.size();
        activity.tabLayout.selectTab(tab);
        if (tab != activity.currentTab) {
            activity.imageViews.get(tab).callOnClick();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
