/*
 * Keeps a call-message row's text view and check box so a recycled row can be rebound.
 */
package com.huawei.rcs.modules.more.custom.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class CallMessageViewHolder {
    TextView messageText;

    CheckBox checkBox;
}
