package com.huawei.xs.widget.base.frame;

import android.content.Context;

/**
 * Makes and fills the rows of an XSBaseAdapter: one view type per kind of item.
 */
public interface ViewHolderFactory {
    int getViewTypeCount();

    /**
     * From 0 to getViewTypeCount() - 1.
     */
    int getItemViewType(Object item);

    BaseViewHolder createViewHolder(Context context, Object item);

    /**
     * Fills a new or reused holder of the item's type; config is the one given to the adapter.
     */
    void bindViewHolder(BaseViewHolder holder, Object item, int position, Object config);
}
