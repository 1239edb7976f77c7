package com.huawei.rcs.modules.more.custom.database;

/**
 * Told by CstMsgUnreadManager when new unread items arrive: 1 for missed calls, 2 for system
 * messages.
 */
public interface UnreadCountListener
{
    void onUnreadCountChanged(int type);
}
