package com.huawei.rcs.modules.more.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a hot application cell's views in the cell's tag.
 */
class HotAppViewHolder {
	TextView textView;

	ImageView iconView;
}
