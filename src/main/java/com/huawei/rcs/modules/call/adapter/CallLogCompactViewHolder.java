/*
 * Caches the avatar, name, number, time and type views of one compact call log row.
 */
package com.huawei.rcs.modules.call.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CallLogCompactViewHolder {
    public ImageView avatarView;
    public TextView nameView;
    public TextView numberView;
    public TextView timeView;
    public TextView typeView;

    CallLogCompactViewHolder() {
    }
}
