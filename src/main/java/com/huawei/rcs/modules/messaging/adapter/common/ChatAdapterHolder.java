package com.huawei.rcs.modules.messaging.adapter.common;

import com.huawei.rcs.modules.messaging.adapter.items.ChatItemAdapter;

/**
 * The one voice note player that all chat lists share.
 */
public final class ChatAdapterHolder {

    private static final ChatItemAdapter INSTANCE = new ChatItemAdapter();

    private ChatAdapterHolder() {
    }

    public static ChatItemAdapter getInstance() {
        return INSTANCE;
    }
}
