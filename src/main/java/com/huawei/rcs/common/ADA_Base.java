/*
 * Base list adapter that uses the view-holder pattern. When no recycled view is available, getView
 * inflates the subclass layout, asks initHolder for a holder and stores it as the view's tag. On
 * reuse it reads that tag back. Either way, initItemViewDatas binds the row. Subclasses supply the
 * context, the layout id, the holder and the binding.
 */
package com.huawei.rcs.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.xs.widget.base.util.ScreenUtil;

public abstract class ADA_Base extends BaseAdapter {

    protected abstract Context getContext();

    /**
     * 适配器item布局
     */
    protected abstract int getLayoutId();


    /**
     * getView体操作
     */
    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        // Standard density is reapplied on every getView call for non-large screens.
        if (!ScreenUtil.isLargeScreen(getContext())) {
            ScreenUtil
                    .setStandardDensity(getContext());
        }
        HolderViewBase holderViewBase = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(getLayoutId(), null);
            holderViewBase = initHolder(convertView);
            convertView.setTag(holderViewBase);
        } else {
            // The cast relies on recycled views coming from this adapter, which tags every view it
            // inflates with its holder.
            holderViewBase = (HolderViewBase) convertView
                    .getTag();
        }
        initItemViewDatas(position, convertView, parent, holderViewBase);
        return convertView;
    }

    /**
     * 初始化item view
     */
    protected abstract HolderViewBase initHolder(View view);

    /**
     * 设置item数据
     */
    protected abstract void initItemViewDatas(int position, View convertView,
                                              ViewGroup parent, HolderViewBase holder);

    /**
     * view hold
     *
     */
    public static class HolderViewBase {

    }


}
