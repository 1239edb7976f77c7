package com.huawei.rcs.modules.call.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * ListView placed inside a ScrollView. It asks the outer view not to intercept touches while the
 * outer view cannot scroll further in the drag direction.
 */
public class XSPScrollInnerListView extends ListView
{
    private final ScrollView scrollView;
    
    private float lastTouchY;
    
    public XSPScrollInnerListView(Context context, ScrollView scrollView)
    {
        super(context);
        this.scrollView = scrollView;
    }
    
    /**
     * Requires the ScrollView to have a child. For example, with a child 1000 px high in a 400 px
     * view, this is true once scrollY reaches 600.
     */
    private boolean isScrolledToBottom()
    {
        View view = scrollView.getChildAt(0);
        return scrollView.getScrollY() >= view.getHeight() - scrollView.getHeight();
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // outer ScrollView at top or bottom: keep the touch in the list
                if (scrollView.getScrollY() == 0 || isScrolledToBottom())
                {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                // Set on down and updated on each move, so every move is measured from the previous event.
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // let the list scroll while the outer ScrollView cannot move further in that direction
                if ((isScrolledToBottom() && ev.getY() - lastTouchY < 0) || (scrollView.getScrollY() == 0 && ev.getY() - lastTouchY > 0))
                {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                else
                {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                }
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Hands interception back to the outer ScrollView for the next gesture.
                scrollView.requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
