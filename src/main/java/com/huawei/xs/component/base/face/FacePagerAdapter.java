/*
 * Pager adapter that serves the face input's prebuilt grid views as its pages. It adds a grid to
 * the container when a page is needed and removes it when the page is dropped, and each page's key
 * object is the grid view itself.
 */
package com.huawei.xs.component.base.face;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages of the face input: one grid each, as built by XSPFaceInput.
 */
class FacePagerAdapter extends PagerAdapter
{
    final XSPFaceInput faceInput;

    FacePagerAdapter(XSPFaceInput faceInput)
    {
        this.faceInput = faceInput;
    }

    @Override
    public int getCount()
    {
        int count = 0;
        // Pages are counted up to the first null slot. For slots [grid, grid, null, grid] the
        // count is 2, and the last grid is never shown.
        while (count < faceInput.gridViews.length && faceInput.gridViews[count] != null)
        {
            count++;
        }
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        View page = faceInput.gridViews[position];
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }
}
