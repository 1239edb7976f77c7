/*
 * Hands out the views of the given list as pages: each element must be a View, added to the pager
 * when instantiated and removed when destroyed.
 */
package com.huawei.xs.widget.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of an XSWSafeViewPager, one view each.
 */
public class XSWSafeViewPagerAdapter extends PagerAdapter {
    private final List pages;

    public XSWSafeViewPagerAdapter(Context context, List pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = (View) pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
