/*
 * Replaces the cached system messages with a fresh database load: onStart empties the list before
 * the query runs and onResult appends what it returns, leaving it empty on null.
 */
package com.huawei.rcs.modules.more.custom.cache;

import java.util.List;

class SysMsgLoadCallback implements TaskCallback
{
    final MsgCacheManager manager;

    SysMsgLoadCallback(MsgCacheManager manager)
    {
        this.manager = manager;
    }

    public void addSysMsgs(List msgs)
    {
        if (msgs != null)
        {
            this.manager.sysMsgs.addAll(msgs);
        }
    }

    @Override
    public void onStart()
    {
        this.manager.sysMsgs.clear();
    }

    @Override
    public void onResult(Object result)
    {
        addSysMsgs((List) result);
    }
}
