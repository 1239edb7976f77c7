/*
 * ViewPager whose touch handling catches an ArrayIndexOutOfBoundsException from the superclass and
 * treats the event as consumed instead of letting it propagate.
 */
package com.huawei.xs.widget.base;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class XSWSafeViewPager extends ViewPager
{

	public XSWSafeViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		try
		{
			return super.onTouchEvent(ev);
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			// Reporting the event as handled keeps the rest of the gesture coming to this pager.
			return true;
		}
	}

}
