/*
 * List view whose constructors and dispatchDraw only delegate to ListView, so it draws and behaves
 * exactly as a plain ListView does.
 */
package com.huawei.xs.widget.base;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ListView;

public class XSWSafeListView extends ListView
{

	public XSWSafeListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public XSWSafeListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public XSWSafeListView(Context context)
	{
		super(context);
	}

	@Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }
	
}
