/*
 * Forwards ViewPager page selections to the menu so its page mark tracks the visible page. Scroll
 * progress and scroll-state changes are ignored, so the mark moves only when a page becomes
 * selected.
 */
package com.huawei.rcs.modules.messaging.widget;

import android.support.v4.view.ViewPager;

/**
 * The page mark follows the menu page shown.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    private final XSPChatMenu menu;

    PageChangeListener(XSPChatMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        menu.updatePageFlag(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
