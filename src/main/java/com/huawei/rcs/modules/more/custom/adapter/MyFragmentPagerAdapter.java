/*
 * Supplies a ViewPager with pages taken from a caller-given list: page N is list element N cast to
 * Fragment, and the page count follows the list size.
 */
package com.huawei.rcs.modules.more.custom.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * The list is kept by reference; every element must be a Fragment, or getItem throws
     * ClassCastException.
     */
    ArrayList fragments;

    public MyFragmentPagerAdapter(FragmentManager fm,ArrayList fragments) {
        super(fm);

        this.fragments = fragments;
    }

    /*
     * 返回一个Fragment来展示所属的item。
     */
    @Override
    public Fragment getItem(int position) {
        return (Fragment)fragments.get(position);
    }

    /*
     * 获取Fragment的数量。
     */
    @Override
    public int getCount() {
        return this.fragments.size();
    }

}
