/*
 * Tracks each gesture from its down point. A move past the touch slop that is wider than it is
 * tall is taken from the rows, and onTouchEvent then shows the quick action of the row first
 * touched when the move goes left, or hides it when it goes right. Only one action shows at a
 * time, held in shownAction, with its row in currentPosition.
 */
package com.huawei.xs.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.huawei.xs.component.Styleable;

/**
 * A list whose rows reveal their quick-action view (the view of the quick-action item id in the
 * row) when swiped to the left. A click on it goes to the QuickActionClickListener; a swipe back,
 * or a touch on another row, hides it again.
 */
public class XSWLeftSlidingActionListView extends ListView {
    QuickActionClickListener actionListener;
    /**
     * Kept after hideAction, so readers go through getSlidingItemPos; only resetSlideState sets it
     * back to INVALID_POSITION.
     */
    int currentPosition = INVALID_POSITION;
    private int quickActionItemId;
    private View shownAction;
    private float downX;
    private float downY;
    private int downPosition = INVALID_POSITION;
    private final int touchSlop;

    public XSWLeftSlidingActionListView(Context context) {
        this(context, null);
    }

    public XSWLeftSlidingActionListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XSWLeftSlidingActionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.RightSlideList);
        // 0 when the attribute is absent, which turns swiping off until setQuickActionItemId gives
        // an id.
        quickActionItemId = a.getResourceId(Styleable.RightSlideList_quickActionItem, 0);
        a.recycle();
    }

    public void setQuickActionItemId(int id) {
        this.quickActionItemId = id;
    }

    public void setOnQuickActionClickListenor(QuickActionClickListener listener) {
        this.actionListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            downPosition = pointToPosition((int) downX, (int) downY);
            // A touch on the row whose action shows leaves it visible, so a click on the action
            // can still land.
            if (shownAction != null && downPosition != currentPosition) {
                hideAction();
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)) {
            // Taking the gesture here sends the rest of its moves to onTouchEvent instead of the
            // row.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)) {
            if (ev.getX() < downX) {
                showAction(downPosition);
            } else {
                hideAction();
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isHorizontalSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // With a touch slop of 8, dx 20 and dy 5 is a swipe, while dx 20 and dy 25 stays a
        // vertical scroll.
        return quickActionItemId != 0 && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    private void showAction(int position) {
        // Children are indexed from the first visible row, so position 12 with row 10 on top is
        // child 2; a row scrolled off gives null and nothing is shown.
        View row = getChildAt(position - getFirstVisiblePosition());
        View action = row == null ? null : row.findViewById(quickActionItemId);
        // Later moves of the same swipe return here, so the action and its listener are set up
        // once.
        if (action == null || action == shownAction) {
            return;
        }
        hideAction();
        action.setVisibility(View.VISIBLE);
        action.setOnClickListener(new SlidingActionClickListener(this));
        shownAction = action;
        currentPosition = position;
    }

    /**
     * The row whose quick action shows, INVALID_POSITION when none does.
     */
    public int getSlidingItemPos() {
        return shownAction == null ? INVALID_POSITION : currentPosition;
    }

    public void hideAction() {
        if (shownAction != null) {
            shownAction.setVisibility(View.GONE);
            shownAction = null;
        }
    }

    public void resetSlideState() {
        hideAction();
        currentPosition = INVALID_POSITION;
    }
}
