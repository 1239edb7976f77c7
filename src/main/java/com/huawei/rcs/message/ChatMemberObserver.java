/*
 * Forwards content-change notifications to a MemberChangeListener. onChange runs on the given
 * Handler's thread and calls onMemberChanged without saying what changed; the table field is
 * stored but never read here.
 */
package com.huawei.rcs.message;

import android.database.ContentObserver;
import android.os.Handler;

class ChatMemberObserver extends ContentObserver
{

    final ChatMemberTable table;
    final MemberChangeListener listener;

    ChatMemberObserver(ChatMemberTable chatmembertable, Handler handler, MemberChangeListener memberchangelistener)
    {
        super(handler);
        table = chatmembertable;
        listener = memberchangelistener;
    }

    @Override
    public void onChange(boolean flag)
    {
        super.onChange(flag);
        listener.onMemberChanged();
    }
}
