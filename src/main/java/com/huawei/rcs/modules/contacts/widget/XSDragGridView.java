/*
 * Grid of avatar cells whose adapter is an AvatarAdapter built around this view. bindItems stores
 * the list and installs a new adapter, and the package-visible fields items, deleting,
 * deleteClickListener and imageSetter live on the view that adapter is given. setDeleting and
 * refreshAdapter only ask the adapter to redraw. A finger lifted over empty grid space can be
 * routed to an OnTouchBlankPositionListener instead of the normal grid handling.
 */
package com.huawei.rcs.modules.contacts.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.huawei.xs.widget.messaging.service.XSNameAndHeadImageSetter;

import java.util.List;

public class XSDragGridView extends GridView {

    /**
     * Told when a touch is lifted where no cell is; its answer is the touch's result.
     */
    public interface OnTouchBlankPositionListener {
        boolean onTouchBlankPosition();
    }

    private AvatarAdapter adapter;

    final Context context;

    /**
     * 删除监听
     */
    View.OnClickListener deleteClickListener;

    /**
     * 是（否）处于删除功能
     */
    boolean deleting;

    final XSNameAndHeadImageSetter imageSetter;

    /**
     * 本地数据列表
     */
    List items;

    /**
     * Touch位置lisener
     */
    private OnTouchBlankPositionListener touchBlankListener;

    public XSDragGridView(Context appContext) {
        this(appContext, null, -1);
    }

    public XSDragGridView(Context appContext, AttributeSet attrs) {
        this(appContext, attrs, 0);
    }

    public XSDragGridView(Context appContext, AttributeSet attrs, int defStyle) {
        super(appContext, attrs, defStyle);
        this.context = appContext;
        imageSetter = new XSNameAndHeadImageSetter(appContext);
    }

    /**
     * Needs bindItems to have run first, because adapter is null before that; the same holds for
     * getCount and setDeleting.
     */
    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置数据集
     * 
     * @param items1
     *            数据集
     */
    public void bindItems(List items1) {
        this.items = items1;
        // Each call replaces the adapter, so the cells are rebuilt from the new list.
        adapter = new AvatarAdapter(this, this.context);
        setAdapter(adapter);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    /**
     * 获取到删除监听
     * 
     * @return 删除监听
     */
    public View.OnClickListener getOnDeleteClickListener() {
        return deleteClickListener;
    }

    public AvatarAdapter getmAdapterAvatar() {
        return adapter;
    }

    @Override
    protected void onDetachedFromWindow() {
        imageSetter.shutdown();

        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.touchBlankListener != null) {
            if (!isEnabled()) {
                // A disabled grid still consumes the touch when it is clickable or long-clickable,
                // as a disabled View does, but acts on nothing.
                return (isClickable() || isLongClickable());
            }
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP) {
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                // The coordinates are truncated to whole pixels. pointToPosition returns
                // INVALID_POSITION when no cell contains the point, for example below the last
                // row.
                int position = pointToPosition(x, y);
                if (position == INVALID_POSITION) {
                    // Only the lift over blank space is diverted. Down and move events, and lifts
                    // over a cell, still reach the grid's own handling below.
                    return this.touchBlankListener.onTouchBlankPosition();
                }
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 切换状态到是(否)删除状态
     * 
     * @param deleting
     *            删除状态 true:删除状态，false:默认状态
     */
    public void setDeleting(boolean deleting) {
        this.deleting = deleting;
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置删除监听
     * 
     * @param listener
     *            删除监听
     */
    public void setOnDeleteClickListener(View.OnClickListener listener) {
        this.deleteClickListener = listener;
    }

    public void setOnTouchBlankPositionListener(
            OnTouchBlankPositionListener paramOnTouchBlankPositionListener) {
        this.touchBlankListener = paramOnTouchBlankPositionListener;
    }

    /**
     * 设置数据集
     * 
     * @param memberList
     *            数据集
     */
    public void setmMemberList(List memberList) {
        bindItems(memberList);
    }
}
