/*
 * Shows members in a grid that measures itself to its full content height unless
 * setMoreThan4Rows(true) is set, in which case it uses the parent's height limit. setMembers
 * stores the list and, on first use, creates an AvatarAdapter given this grid; later calls only
 * notify that adapter. getCount and refreshAdapter both need that first setMembers call. Each grid
 * creates its own name and head-image setter and shuts it down when the grid leaves the window.
 */
package com.huawei.rcs.modules.messaging.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.huawei.xs.widget.messaging.service.XSNameAndHeadImageSetter;

import java.util.List;

public class XSWGridViewNoScroll extends GridView{
    private final Context context;
    private boolean moreThan4Rows;

    List memberList;//成员集合
    private AvatarAdapter avatarAdapter;

    private int measuredHeight;

    final XSNameAndHeadImageSetter nameAndHeadImageSetter;

    public XSWGridViewNoScroll(Context paramContext) {
        this (paramContext, null, -1);
    }

    public XSWGridViewNoScroll(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public XSWGridViewNoScroll(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        this.context = paramContext;
        this.nameAndHeadImageSetter = new XSNameAndHeadImageSetter(paramContext);
    }

    public void refreshAdapter(){//刷新适配器
        this.avatarAdapter.notifyDataSetChanged();
    }

    public void setmMemberList(List paramList){
        setMembers(paramList);
    }

    /**
     * Only the first call builds and sets the adapter; later calls keep it and only notify it
     * after memberList is replaced.
     */
    public void setMembers(List paramList){
        this.memberList = paramList;
        if (avatarAdapter == null) {
            this.avatarAdapter = new AvatarAdapter(XSWGridViewNoScroll.this, this.context);
            setAdapter(this.avatarAdapter);
        }else{
            avatarAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Delegates to the adapter, which stays null until setMembers has been called.
     */
    @Override
    public int getCount(){
        return this.avatarAdapter.getCount();
    }

    public AvatarAdapter getmAdapterAvatar() {
        return this.avatarAdapter;
    }

    @Override
    protected void onDetachedFromWindow(){
        this.nameAndHeadImageSetter.shutdown();
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int paramInt1, int paramInt2) {
        // When not flagged, the height spec becomes AT_MOST (-2147483648) with size
        // Integer.MAX_VALUE >> 2 (536870911), so every row is laid out at full height. When
        // flagged, the parent's spec is passed through unchanged.
        if (this.moreThan4Rows)
            this.measuredHeight = paramInt2;
        else
            this.measuredHeight = View.MeasureSpec.makeMeasureSpec(536870911, -2147483648);
        super.onMeasure(paramInt1, this.measuredHeight);
    }

    public void setMoreThan4Rows(boolean paramBoolean) {
        this.moreThan4Rows = paramBoolean;
    }
}
