package com.huawei.rcs.modules.more.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a share cell's views in the cell's tag.
 */
class ShareAppViewHolder {
	TextView textView;

	ImageView iconView;
}
