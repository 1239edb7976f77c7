/*
 * Merges missed calls just saved to the database into the front of the cached list and sets the
 * missed-call unread mark.
 */
package com.huawei.rcs.modules.more.custom.cache;

import com.huawei.rcs.modules.more.custom.database.CstMsgUnreadManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class MissedCallInsertCallback implements TaskCallback
{
    private final Comparator comparator;

    final MsgCacheManager manager;

    MissedCallInsertCallback(MsgCacheManager manager)
    {
        this.manager = manager;
        this.comparator = new MissedCallComparator(this);
    }

    public void addMissedCalls(List calls)
    {
        if ((calls != null) && (calls.size() > 0))
        {
            // Sorting latest first before addAll at index 0 keeps the newest on top: cache [50,
            // 40] plus inserted [60, 70] becomes [70, 60, 50, 40].
            Collections.sort(calls, this.comparator);
            this.manager.missedCalls.addAll(0, calls);

            CstMsgUnreadManager.getInstance(this.manager.context).addMissedCallUnreadMark();
        }
    }

    @Override
    public void onStart()
    {
    }

    @Override
    public void onResult(Object result)
    {
        addMissedCalls((List) result);
    }
}
