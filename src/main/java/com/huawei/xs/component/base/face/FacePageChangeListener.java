/*
 * Keeps the face input's page dots in step with the pager by setting each dot drawable's level
 * when a page is selected. Scroll progress is ignored.
 */
package com.huawei.xs.component.base.face;

import android.support.v4.view.ViewPager;

/**
 * Marks the dot of the page shown: level 2 for the current page, 1 for the others.
 */
class FacePageChangeListener implements ViewPager.OnPageChangeListener
{
    final XSPFaceInput faceInput;

    FacePageChangeListener(XSPFaceInput faceInput)
    {
        this.faceInput = faceInput;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        for (int i = 0; i < faceInput.pageDots.length; i++)
        {
            // Null dots are skipped, so a dots array can have empty slots.
            if (faceInput.pageDots[i] != null)
            {
                faceInput.pageDots[i].getDrawable().setLevel(i == position ? 2 : 1);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }
}
