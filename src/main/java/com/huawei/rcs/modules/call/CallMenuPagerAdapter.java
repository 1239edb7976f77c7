package com.huawei.rcs.modules.call;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter of the call menu views
 */
class CallMenuPagerAdapter extends PagerAdapter {
    /**
     * Pages are the views in menuViews, each returned as its own key, so isViewFromObject is an
     * identity check.
     */
    final FRA_CallOutgoingCallMenu menu;
    CallMenuPagerAdapter(FRA_CallOutgoingCallMenu fRA_CallOutgoingCallMenu) {
		
		menu = fRA_CallOutgoingCallMenu;
	}

    /**
     * Remove a page view
     * 
     * @param container
     *            a view of widget
     * @param position
     *            page's index
     * @param object
     *            what will be remove
     */
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // position indexes menuViews, so the list must not shrink without notifyDataSetChanged.
        container.removeView((View) menu.menuViews.get(position));
    }

    /**
     * 获取页卡数量
     * 
     * 
     * @return 页卡数量
     */
    public int getCount()
    {
        // A null list means zero pages.
        return (menu.menuViews == null) ? 0 : menu.menuViews.size();
    }

    /**
     * 增加页卡
     * 
     * @param container
     *            a view of widget
     * @param position
     *            page's index
     * @return 页卡实例
     */
    public Object instantiateItem(ViewGroup container, int position)
    {
        container.addView((View) menu.menuViews.get(position));
        return menu.menuViews.get(position);
    }

    public boolean isViewFromObject(View arg0, Object arg1)
    {
        return arg0 == arg1;
    }
}
