package com.huawei.rcs.modules.messaging.widget;

import android.view.View;

/**
 * One entry of the chat menu: its icon, its name (a string id) and what a tap on it does.
 */
public class ChatMenuItem {
    final int iconResId;
    final int name;
    final View.OnClickListener onClickListener;

    public ChatMenuItem(int iconResId, int name, View.OnClickListener onClickListener) {
        this.iconResId = iconResId;
        this.name = name;
        this.onClickListener = onClickListener;
    }
}
