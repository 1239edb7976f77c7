/*
 * Caches the icon, title and subtitle views of one phone search result row.
 */
package com.huawei.rcs.modules.call.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PhoneSearchViewHolder {
    ImageView iconView;
    TextView subtitleView;
    TextView titleView;

    PhoneSearchViewHolder() {
    }
}
