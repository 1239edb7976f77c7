/*
 * Adapter over a list of pages. The count and the items come straight from the list, each item id
 * is its position, and each view is a bare text view with no content set.
 */
package com.huawei.rcs.modules.more.custom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The message screen's tabs, one for each page of its pager.
 */
public class MyTabAdapter extends BaseAdapter {

    private final Context context;

    private final List pages;

    public MyTabAdapter(Context context, List pages) {
        this.context = context;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object getItem(int position) {
        return pages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is returned unchanged. Otherwise a new empty TextView is made, with
        // nothing bound to it.
        return convertView != null ? convertView : new TextView(context);
    }
}
