/*
 * Replaces the cached missed calls with a fresh database load: onStart empties the list before the
 * query runs and onResult appends what it returns, leaving the list empty on null.
 */
package com.huawei.rcs.modules.more.custom.cache;

import java.util.List;

class MissedCallLoadCallback implements TaskCallback
{
    final MsgCacheManager manager;

    MissedCallLoadCallback(MsgCacheManager manager)
    {
        this.manager = manager;
    }

    public void addMissedCalls(List calls)
    {
        if (calls != null)
        {
            this.manager.missedCalls.addAll(calls);
        }
    }

    @Override
    public void onStart()
    {
        this.manager.missedCalls.clear();
    }

    @Override
    public void onResult(Object result)
    {
        addMissedCalls((List) result);
    }
}
