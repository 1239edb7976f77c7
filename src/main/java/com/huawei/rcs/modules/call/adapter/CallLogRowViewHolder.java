/*
 * Caches the views of one full call log row, including a badge and a duration view that the
 * compact holder lacks.
 */
package com.huawei.rcs.modules.call.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class CallLogRowViewHolder {
    public ImageView avatarView;
    public ImageView badgeView;
    public TextView durationView;
    public TextView nameView;
    public TextView numberView;
    public TextView timeView;
    public TextView typeView;
}
