package com.huawei.xs.widget.base.frame;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Common base for the app's list adapters: the rows of dataList are made and filled by the
 * ViewHolderFactory, and a finished load replaces them.
 */
public abstract class XSBaseAdapter extends BaseAdapter {
    protected final Context context;
    protected final List dataList;
    private final ViewHolderFactory factory;
    private final Object config;

    public XSBaseAdapter(Context context, List dataList, ViewHolderFactory factory, Object config) {
        this.context = context;
        this.dataList = dataList;
        this.factory = factory;
        this.config = config;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return factory.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return factory.getItemViewType(dataList.get(position));
    }

    /**
     * A recycled row is of the same view type, so its holder is filled again.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = dataList.get(position);
        BaseViewHolder holder = convertView == null ? factory.createViewHolder(context, item)
                : (BaseViewHolder) convertView.getTag();
        factory.bindViewHolder(holder, item, position, config);
        return holder.rootView;
    }

    public void onLoadFinished(LoadResult result) {
        dataList.clear();
        dataList.addAll(result.getItems());
        notifyDataSetChanged();
    }
}
