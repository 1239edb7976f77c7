/*
 * Tracks the welcome pager's position. It keeps the selected dot in step with the current page
 * and, when opened from settings, finishes once the user scrolls again on the last page.
 */
package com.huawei.rcs.modules.more;

import android.support.v4.view.ViewPager;

class WelcomePageChangeListener implements ViewPager.OnPageChangeListener {
	
	final ACT_MoreWelcomePages pages;

	WelcomePageChangeListener(ACT_MoreWelcomePages pages) {
		this.pages = pages;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		if (arg0 == pages.pagerAdapter.getCount() - 1) {
			if (!pages.hasPendingLogin) {
				pages.hasPendingLogin = true;
			} else {
				if (pages.isFromSettings) {
					pages.finish();
				}
			}
		} else {
			pages.hasPendingLogin = false;
		}
	}

	@Override
	public void onPageSelected(int arg0) {
		pages.dots[arg0].setSelected(true);
		// For example, moving from page 1 to 2 selects dots[2], clears dots[1] and sets
		// currentPage to 2.
		pages.dots[pages.currentPage].setSelected(false);
		pages.currentPage = arg0;
	}
}
