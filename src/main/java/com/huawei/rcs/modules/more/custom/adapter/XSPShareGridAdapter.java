/*
 * Fills a three-cell share grid with fixed entries. Each cell's label string and icon background
 * are chosen by its position, and inflated cells are reused through a ShareViewHolder tag.
 */
package com.huawei.rcs.modules.more.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvetix.vtalk.R;

/**
 *
 * @ClassName: XSPShareGridAdapter
 * @Description: 功能描述：分享
 */
public class XSPShareGridAdapter extends BaseAdapter {

    private final Context context;

    public XSPShareGridAdapter(Context context)
    {
        this.context = context;
    }

    @Override
    public int getCount()
    {
        // Fixed at three to match switch cases 0 to 2 in getView.
        return 3;
    }

    @Override
    public Object getItem(int position)
    {
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ShareViewHolder holder;
        // When a view is recycled, only the tag lookup runs; the switch below then replaces both
        // the label and the icon.
        if (null == convertView)
        {
            holder = new ShareViewHolder();

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.contact_item_010_share_application_rs, null);
            holder.labelText = (TextView) convertView
                    .findViewById(R.id.hot_application_tv);
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.hot_application_iv);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ShareViewHolder) convertView.getTag();
        }

        // Position 0 maps to the WeChat friends entry, 1 to discover, and 2 to copy.
        switch (position)
        {
            case 0:
                holder.labelText
                        .setText(context
                                .getString(R.string.str_more_base_settings_005_wechat_friends));

                holder.iconView.setBackgroundResource(R.drawable.share_wechat);
                break;
            case 1:

                holder.labelText
                        .setText(context
                                .getString(R.string.str_more_base_settings_005_discover));

                holder.iconView.setBackgroundResource(R.drawable.share_friends);
                break;
            case 2:

                holder.labelText
                        .setText(context
                                .getString(R.string.str_more_base_settings_005_copy));

                holder.iconView.setBackgroundResource(R.drawable.share_copy);
                break;
            // Any position outside 0 to 2 would leave a recycled cell's old label and icon in
            // place.
            default:
                break;
        }
        return convertView;
    }

}
