package com.huawei.xs.widget.base.frame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Holds the views of one list row. The row is inflated from the layout, carries this holder as
 * its tag, and initViews finds the subclass's views in it.
 */
public abstract class BaseViewHolder {
    public final View rootView;

    /**
     * The kind of row, such as "TYPE_TEXT_SEND"; rows of one type can be reused for each other.
     */
    public final String type;

    public BaseViewHolder(Context context, int layoutId, String type) {
        this.type = type;
        this.rootView = LayoutInflater.from(context).inflate(layoutId, null);
        this.rootView.setTag(this);
        initViews();
    }

    public abstract void initViews();
}
