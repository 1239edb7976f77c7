/*
 * Keeps a share-grid cell's label and icon views so a recycled cell can be rebound.
 */
package com.huawei.rcs.modules.more.custom.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ShareViewHolder {
    TextView labelText;

    ImageView iconView;
}
