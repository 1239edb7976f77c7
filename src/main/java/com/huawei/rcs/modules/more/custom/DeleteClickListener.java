package com.huawei.rcs.modules.more.custom;

import android.view.View;

import com.huawei.rcs.modules.more.custom.database.ContentType;

/**
 * Click handler for one row: opens the message at the position and content type captured when it
 * was bound.
 */
class DeleteClickListener implements View.OnClickListener
{
    final XSPSystemMessageListAdapter adapter;

    private final int position;

    private final ContentType msgType;

    DeleteClickListener(XSPSystemMessageListAdapter adapter, final int pos, final ContentType type)
    {
        this.adapter = adapter;
        position = pos;
        msgType = type;
    }

    @Override
    public void onClick(View v)
    {
        this.adapter.handleItemClick(position, msgType);
    }
}
