package com.huawei.rcs.common.widget;

import android.view.View;

/**
 * Hands a click on an info item to its OnInfoItemClickEvent.
 */
class InfoItemClickListener implements View.OnClickListener {

    final XSPInfoItemView item;

    InfoItemClickListener(XSPInfoItemView item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.infoItemClickEvent != null) {
            item.infoItemClickEvent.onRightClick(v);
        }
    }
}
