/*
 * Serves the activity's prebuilt page views to the welcome ViewPager. The list pages.pages is the
 * only source, so the count and each item come straight from it.
 */
package com.huawei.rcs.modules.more;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

class WelcomePagerAdapter extends PagerAdapter {

	final ACT_MoreWelcomePages pages;

	WelcomePagerAdapter(ACT_MoreWelcomePages pages) {
		this.pages = pages;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.pages.get(position));
	}

	@Override
	public int getCount() {
		return pages.pages.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return null;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// Each view is added centred at its natural size and returned as its own key.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		((ViewPager) container).addView(pages.pages.get(position), params);
		return pages.pages.get(position);

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the view itself as the key.
		return view == object;
	}

}
