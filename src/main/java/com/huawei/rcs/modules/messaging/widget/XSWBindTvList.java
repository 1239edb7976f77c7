/*
 * A left-sliding action list that marks the row child with id chat_list_delete_btn as its
 * quick-action item when constructed; the two-argument constructor passes a default style of 0.
 */
package com.huawei.rcs.modules.messaging.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.xs.widget.base.XSWLeftSlidingActionListView;
import com.lorvetix.vtalk.R;

public class XSWBindTvList extends XSWLeftSlidingActionListView {

    public XSWBindTvList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XSWBindTvList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setQuickActionItemId(R.id.chat_list_delete_btn);
    }
}
