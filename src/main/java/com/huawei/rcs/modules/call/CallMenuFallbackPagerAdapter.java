package com.huawei.rcs.modules.call;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class CallMenuFallbackPagerAdapter extends PagerAdapter
{
	/**
	 * Same paging as CallMenuPagerAdapter over menuViews; each view is its own page key.
	 */
	final FRA_CallOutgoingCallMenu menu;

	CallMenuFallbackPagerAdapter(FRA_CallOutgoingCallMenu fRA_CallOutgoingCallMenu) {

		menu = fRA_CallOutgoingCallMenu;
	}

	/**
	 * 移除一个页卡
	 * 
	 * @param container
	 *            ViewPager是内容区域，里面放了很多子页面
	 * @param position
	 *            页卡的下标
	 * @param object
	 *            需要移除的页卡，以Object形式
	 */
	public void destroyItem(ViewGroup container, int position, Object object)
	{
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
		// Null menuViews yields no pages.
		return (menu.menuViews == null) ? 0 : menu.menuViews.size();
	}

	/**
	 * 增加页卡
	 * 
	 * @param container
	 *            ViewPager是内容区域，里面放了很多子页面
	 * @param position
	 *            页卡的下标
	 * @return 页卡实例
	 */
	public Object instantiateItem(ViewGroup container, int position)
	{
		// The added view is returned as the key isViewFromObject compares by identity.
		container.addView((View) menu.menuViews.get(position));
		return menu.menuViews.get(position);
	}

	/**
	 * 判断view是否就是object，是返回true
	 * 
	 * 
	 * @return 一个布尔类型
	 */
	public boolean isViewFromObject(View arg0, Object arg1)
	{

		return arg0 == arg1;
	}
}
