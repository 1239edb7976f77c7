/*
 * Forwards each change notification on the observed content URI to the MessageListener, on the
 * Handler given at construction; the GroupMessageTable reference is kept in a field.
 */
package com.huawei.rcs.message;

import android.database.ContentObserver;
import android.os.Handler;

class GroupMessageObserver extends ContentObserver {
    final GroupMessageTable table;
    final MessageListener listener;

    GroupMessageObserver(GroupMessageTable gmt, Handler handler, MessageListener ml) {
        super(handler);
        table = gmt;
        listener = ml;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        listener.onChanged();
    }
}
