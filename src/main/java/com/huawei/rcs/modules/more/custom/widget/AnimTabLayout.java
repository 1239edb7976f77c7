/*
 * Strip whose existing children act as tabs. setAdapter makes this view the click listener of each
 * child, and a tap is turned into the child's index and passed to the tab change listener.
 * selectTab stores an index and redraws, so that onDraw paints the indicator bar under that child.
 */
package com.huawei.rcs.modules.more.custom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.lorvetix.vtalk.R;

/**
 * Tab strip whose children are the tabs, as many as the adapter has pages. A tapped tab is passed
 * to the tab change listener, and a bar is drawn under the selected one.
 */
public class AnimTabLayout extends LinearLayout implements View.OnClickListener {

    private final Paint indicatorPaint = new Paint();

    private ListAdapter adapter;

    private OnPageSkipListener tabChangeListener;

    private int selectedTab;

    public AnimTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicatorPaint.setColor(getResources().getColor(R.color.rcs_message_viewpager_tv_press));
        // A ViewGroup skips onDraw by default. This flag lets the indicator be drawn.
        setWillNotDraw(false);
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        // Only children already added get the listener, so the tabs must be in place before the
        // adapter is set.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(this);
        }
    }

    public void setOnTabChangeListener(OnPageSkipListener listener) {
        this.tabChangeListener = listener;
    }

    public void selectTab(int index) {
        selectedTab = index;
        invalidate();
    }

    @Override
    public void onClick(View v) {
        int index = indexOfChild(v);
        // A child at or past the adapter's count is ignored, as is any tap made before both a
        // listener and an adapter are set.
        if (tabChangeListener != null && adapter != null && index < adapter.getCount()) {
            tabChangeListener.onPageSkip(index);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selectedTab < getChildCount()) {
            View tab = getChildAt(selectedTab);
            // The bar is 3 dp high. At a density of 2 it covers the bottom 6 pixels, spanning from
            // the tab's left edge to its right edge.
            float height = 3 * getResources().getDisplayMetrics().density;
            canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
