package com.huawei.rcs.modules.messaging;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one member row.
 */
class ConversationViewHolder {
    ImageView portraitView;
    TextView nameView;
}
